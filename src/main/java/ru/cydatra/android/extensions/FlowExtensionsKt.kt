package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Applies transform to each value the upstream flow emits, on collection.
 */
inline fun <T, reified R> Flow<T>.mapFlow(crossinline transform: (T) -> R): Flow<R> = map { transform(it) }
