package ru.cydatra.android.extensions

/**
 * The throwable itself when it is an [Exception]; any other throwable (an [Error]) wrapped in an
 * [Exception] with it as the cause.
 */
fun Throwable.toException(): Exception = this as? Exception ?: Exception(this)
