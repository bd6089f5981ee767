package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper for collectOnScope operations in FlowExtensions.
 * Invokes the provided action for each emitted value.
 *
 * @param T Type of values being collected
 * @property action Suspend function to invoke for each value
 */
class CollectOnScopeCollector<T>(
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {

    /**
     * The upstream emitter suspends until action returns, so values are handled one at a time,
     * never concurrently.
     */
    override suspend fun emit(value: T) {
        action(value)
    }
}
