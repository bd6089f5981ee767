package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies transform to each value before forwarding; if transform throws, that emit fails.
 */
class MapFlowCollector2<T, R>(private val downstream: FlowCollector<R>, private val transform: (T) -> R) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
