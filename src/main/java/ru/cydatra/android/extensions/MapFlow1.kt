package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold: every collect re-collects thisFlow, applying transform to each element in order.
 */
class MapFlow1<T, R>(private val thisFlow: Flow<T>, private val transform: (T) -> R) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        thisFlow.collect {
            collector.emit(transform(it))
        }
    }
}
