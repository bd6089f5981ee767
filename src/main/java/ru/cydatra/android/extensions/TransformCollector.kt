package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper for transform operations in FlowExtensions.
 * Passes each value through to the downstream collector.
 *
 * @param T Type of values being collected
 * @property collector Downstream collector to receive values
 */
class TransformCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    /**
     * Values pass through unchanged and in order. A failure in the downstream emit propagates back
     * into the upstream flow.
     */
    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
