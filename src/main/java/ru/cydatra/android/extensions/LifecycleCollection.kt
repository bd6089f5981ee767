package ru.cydatra.android.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collection wrapper for collectRepeatingOnLifecycle operations in FlowExtensions.
 * Collects flow values only when the lifecycle is at least at [state],
 * and automatically starts/stops collection when the lifecycle reaches/leaves that state.
 *
 * @property lifecycleOwner Lifecycle owner (Activity, Fragment, etc.)
 * @property state Minimum lifecycle state required for collection to be active
 * @property flow Flow to be collected
 * @property action Suspend function invoked for each emitted value
 */
class LifecycleCollection(
    private val lifecycleOwner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val action: suspend (Any?) -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the lifecycle is DESTROYED. The block starts each time the lifecycle
        // reaches state and is cancelled when it drops below, so a cold flow restarts on each
        // re-entry. state must not be INITIALIZED.
        lifecycleOwner.repeatOnLifecycle(state) {
            flow.collect(RepeatingLifecycleCollector(action))
        }
    }
}
