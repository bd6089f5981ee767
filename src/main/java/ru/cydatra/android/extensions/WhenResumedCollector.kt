package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper for collectWhenResumed operations in FlowExtensions.
 * Invokes the provided action for each emitted value.
 *
 * @param T Type of values being collected
 * @property action Suspend function to invoke for each value
 */
class WhenResumedCollector<T>(
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {

    /**
     * Cancelling the collecting coroutine also cancels an action suspended here.
     */
    override suspend fun emit(value: T) {
        action(value)
    }
}
