/*
 * Extension helpers that collect flows in a coroutine tied to a scope or lifecycle, returning the
 * launched Job so callers can cancel it, and that map or combine flows into cold flows or
 * StateFlows shared through stateIn.
 */
package ru.cydatra.android.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * launchWhenResumed suspends this coroutine whenever the lifecycle drops below RESUMED rather than
 * cancelling it, so collection pauses and resumes without restarting the upstream flow.
 */
fun <T> Flow<T>.collectWhenResumed(scope: LifecycleCoroutineScope, action: suspend (value: T) -> Unit): Job =
    scope.launchWhenResumed { this@collectWhenResumed.collect { action.invoke(it) } }

fun <T> Flow<T>.collectWhenCreated(scope: LifecycleCoroutineScope, action: suspend (value: T) -> Unit): Job =
    scope.launchWhenCreated { this@collectWhenCreated.collect { action.invoke(it) } }

inline fun <T> Flow<T>.collectRepeatingOnStart(
    lifecycleOwner: LifecycleOwner,
    crossinline action: suspend (value: T) -> Unit
): Job = collectRepeatingOnLifecycle(lifecycleOwner, Lifecycle.State.STARTED, action)

/**
 * flowWithLifecycle cancels upstream collection whenever the lifecycle falls below state and
 * starts a fresh collection when it reaches state again, while the outer Job lives until
 * lifecycleScope is cancelled.
 */
inline fun <T> Flow<T>.collectRepeatingOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    crossinline action: suspend (value: T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    flowWithLifecycle(lifecycleOwner.lifecycle, state).collect { action.invoke(it) }
}

inline fun <T> Flow<T>.collectOnScope(scope: CoroutineScope, crossinline action: suspend (value: T) -> Unit): Job =
    scope.launch { this@collectOnScope.collect { action.invoke(it) } }


/**
 * Each mapped value is re-emitted through a plain flow builder, so the result is a cold Flow that
 * runs transform once per collector.
 */
inline fun <T, S> Flow<T>.mapFlow(crossinline transform: (value: T) -> S): Flow<S> =
    map { transform.invoke(it) }.run { flow { collect { emit(it) } } }

/**
 * WhileSubscribed(timeout) starts the upstream on the first subscriber and stops it timeout ms
 * after the last leaves, with 0 stopping at once; readers see initial until the first mapped value
 * arrives.
 */
inline fun <T, S> Flow<T>.mapFlow(
    scope: CoroutineScope,
    initial: S,
    crossinline transform: (value: T) -> S,
    timeout: Long = 0
): StateFlow<S> =
    map { transform.invoke(it) }.run { flow { collect { emit(it) } } }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(timeout),
        initial
    )

/**
 * Unlike mapFlow, the mapper may suspend, and sharing lingers 5000 ms by default.
 */
inline fun <T, S> Flow<T>.asState(
    scope: CoroutineScope,
    initial: S,
    timeout: Long = 5000L,
    crossinline map: suspend (value: T) -> S
): StateFlow<S> =
    this.map { map.invoke(it) }.run { flow { collect { emit(it) } } }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(timeout),
        initial
    )

/**
 * combine emits only after every flow in the list has emitted at least once, and an empty list
 * emits nothing; reified T lets it build the Array<T> passed to combineArg.
 */
inline fun <reified T, S> List<Flow<T>>.combineFlows(crossinline combineArg: (value: Array<T>) -> S): Flow<S> =
    combine(this) { combineArg.invoke(it) }.run { flow { collect { emit(it) } } }

inline fun <reified T, S> List<Flow<T>>.combineFlows(
    scope: CoroutineScope,
    initial: S,
    crossinline combineArg: (value: Array<T>) -> S,
    timeout: Long = 0
): StateFlow<S> =
    combine(this) { combineArg.invoke(it) }.run { flow { collect { emit(it) } } }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(timeout),
        initial
    )
