package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper for collectWhenCreated operations in FlowExtensions.
 * Invokes the provided action for each emitted value.
 *
 * @param T Type of values being collected
 * @property action Suspend function to invoke for each value
 */
class WhenCreatedCollector<T>(
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {

    /**
     * Returns only after action finishes, so the next upstream value waits until then.
     */
    override suspend fun emit(value: T) {
        action(value)
    }
}
