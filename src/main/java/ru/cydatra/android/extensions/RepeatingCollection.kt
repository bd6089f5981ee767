package ru.cydatra.android.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collection wrapper for collectRepeatingOnLifecycle operations in FlowExtensions.
 * Collects the flow, invoking the action for each emitted value.
 *
 * @property flow Flow to be collected
 * @property action Suspend function invoked for each emitted value
 */
class RepeatingCollection(
    private val flow: Flow<Any?>,
    private val action: suspend (Any?) -> Unit
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled. Each call starts a
     * new collection of the flow.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(RepeatingLifecycleCollector(action))
    }
}
