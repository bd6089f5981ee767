package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow wrapper for mapping operations in FlowExtensions.
 * Applies transformation to each value emitted by the upstream flow.
 *
 * @param T Type of values emitted by this flow after transformation
 * @property flow Upstream flow to be transformed
 * @property transform Suspend function to apply to each value
 */
class MappingFlow<T>(
    private val flow: Flow<Any?>,
    private val transform: suspend (Any?) -> T
) : Flow<T> {

    /**
     * Each collect call wraps a new MappingCollector and collects the upstream again. A cold
     * upstream therefore restarts for every collector, and transform runs again for each of its
     * values.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        flow.collect(MappingCollector(collector, transform))
    }
}
