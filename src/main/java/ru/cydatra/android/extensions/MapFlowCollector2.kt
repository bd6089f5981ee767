package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies combineArg to each value before forwarding; if combineArg throws, that emit fails.
 */
class MapFlowCollector2<T, R>(private val downstream: FlowCollector<R>, private val combineArg: (T) -> R) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(combineArg(value))
    }
}
