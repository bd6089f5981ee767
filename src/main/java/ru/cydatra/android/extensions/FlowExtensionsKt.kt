package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Applies combineArg to each value the upstream flow emits, on collection.
 */
inline fun <T, reified R> Flow<T>.mapFlow(crossinline combineArg: (T) -> R): Flow<R> = map { combineArg(it) }
