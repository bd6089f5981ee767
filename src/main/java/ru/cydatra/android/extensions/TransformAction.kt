package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Action wrapper for transform operations in FlowExtensions.
 * Collects the upstream flow and re-emits its values to the given collector.
 *
 * @property flow Upstream flow to be transformed
 */
class TransformAction<T>(
    private val flow: Flow<T>
) {
    /**
     * Suspends until the upstream completes. Each call collects the upstream again through a new
     * TransformCollector.
     */
    suspend operator fun invoke(collector: FlowCollector<T>) {
        flow.collect(TransformCollector(collector))
    }
}
