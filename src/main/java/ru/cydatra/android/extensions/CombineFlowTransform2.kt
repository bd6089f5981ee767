/*
 * Each call collects the held flow again and relays its elements to the given downstream
 * collector.
 */
package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombineFlowTransform2<T>(private val thisTransform: Flow<T>) {
    suspend operator fun invoke(downstream: FlowCollector<T>) {
        thisTransform.collect(CombineFlowTransform2Collector(downstream))
    }
}
