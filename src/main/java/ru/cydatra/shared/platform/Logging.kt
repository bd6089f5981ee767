package ru.cydatra.shared.platform

import timber.log.Timber

/**
 * Writes a debug line under [tag].
 */
fun logDebug(tag: String, message: String) {
    Timber.tag(tag).d(message)
}

/**
 * Writes an error line under [tag], with the stack trace of [throwable] when there is one.
 */
fun logError(tag: String, message: String, throwable: Throwable? = null) {
    Timber.tag(tag).e(throwable, message)
}
