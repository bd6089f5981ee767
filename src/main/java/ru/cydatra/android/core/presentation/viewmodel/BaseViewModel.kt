/*
 * Base for view models that run coroutines in a main-dispatcher scope under a supervisor job. It
 * also exposes a nullable loading config and a boolean loading flag derived from it, and cancels
 * the scope when the view model is cleared.
 */
package ru.cydatra.android.core.presentation.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.core.presentation.uiconfigs.loading.Loadable
import ru.cydatra.android.core.presentation.uiconfigs.loading.LoadingConfig

abstract class BaseViewModel: ViewModel(), Loadable {

    companion object {
        const val DEFAULT_TIMEOUT = 5000L
    }

    protected var modelJob: CompletableJob = SupervisorJob()

    /**
     * modelScope must be declared after modelJob, which it takes as its job, and before isLoading,
     * which is shared in it.
     */
    protected var modelScope: CoroutineScope = CoroutineScope(AppDispatchers.main + modelJob)

    override val loading: MutableStateFlow<LoadingConfig?> = MutableStateFlow(null)

    /**
     * True exactly while loading holds a non-null config. It starts as false and stops sharing
     * 5000 ms after the last collector leaves.
     */
    val isLoading: StateFlow<Boolean> = loading.map { it != null }
        .stateIn(modelScope, SharingStarted.WhileSubscribed(DEFAULT_TIMEOUT), false)

    open fun init(args: Bundle) {

    }

    open fun saveInstanceState(outState: Bundle) {

    }

    override fun onCleared() {
        super.onCleared()

        // Cancelling the supervisor job stops every coroutine in modelScope, including the
        // isLoading sharing.
        modelJob.cancel()
    }
}
