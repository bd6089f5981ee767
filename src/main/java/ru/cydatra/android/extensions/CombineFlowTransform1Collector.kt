/*
 * Forwards each value to the wrapped downstream collector unchanged, with no buffering or
 * transformation.
 */
package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

class CombineFlowTransform1Collector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(value)
    }

}
