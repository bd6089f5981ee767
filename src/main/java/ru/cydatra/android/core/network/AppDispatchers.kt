/*
 * Gathers the coroutine dispatchers for blocking IO, main-thread and CPU-bound work into one
 * object.
 */
package ru.cydatra.android.core.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object AppDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: MainCoroutineDispatcher = Dispatchers.Main
    val default: CoroutineDispatcher = Dispatchers.Default
}
