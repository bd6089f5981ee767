/*
 * Passes every emitted value straight to downstream; exceptions from downstream propagate to the
 * emitter.
 */
package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

class CombineFlowTransform2Collector<T>(val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(value)
    }
}
