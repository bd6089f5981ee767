package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper for collectRepeatingOnLifecycle operations in FlowExtensions.
 * Invokes the provided action for each emitted value.
 *
 * @param T Type of values being collected
 * @property action Suspend function to invoke for each value
 */
class RepeatingLifecycleCollector<T>(
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {

    /**
     * An exception thrown by action ends the enclosing collect call and propagates to its caller.
     */
    override suspend fun emit(value: T) {
        action(value)
    }
}
