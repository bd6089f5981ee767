package ru.cydatra.android.core.presentation.uiconfigs.loading

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * How a loading state is shown. The screens show their plain progress dialog for any config.
 */
class LoadingConfig {
    companion object {
        val defaultLoadingConfig = LoadingConfig()
    }
}

/**
 * Holds the loading state that a screen observes.
 */
interface Loadable {
    val loading: MutableStateFlow<LoadingConfig?>
}

/**
 * Null means no loading state is shown.
 */
fun Loadable.hideLoading() {
    loading.value = null
}

fun Loadable.showLoading(config: LoadingConfig) {
    loading.value = config
}

fun Loadable.showLoading() {
    loading.value = LoadingConfig.defaultLoadingConfig
}

/**
 * Loading is set only while block runs; finally clears it even if block throws.
 */
fun <T> Loadable.runWithLoading(config: LoadingConfig = LoadingConfig.defaultLoadingConfig, block: () -> T): T {
    try {
        showLoading(config)
        return block()
    } finally {
        hideLoading()
    }
}
