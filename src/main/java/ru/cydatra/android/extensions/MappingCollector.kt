package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper for mapping operations in FlowExtensions.
 * Applies suspend transform function before emitting values to downstream collector.
 *
 * @param T Type of values that will be received and transformed
 * @param R Type of values emitted to the downstream collector
 * @property collector Downstream collector to receive transformed values
 * @property transform Suspend function to apply to values before emitting
 */
class MappingCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val transform: suspend (T) -> R
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The transform finishes before the downstream emit, so a slow transform holds up the
        // upstream producer. An exception from transform reaches the upstream collect, and nothing
        // is emitted for that value.
        collector.emit(transform(value))
    }
}
