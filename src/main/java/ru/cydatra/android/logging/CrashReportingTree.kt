package ru.cydatra.android.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Timber tree for crash reporting.
 *
 * Verbose and debug messages are skipped. Everything else is logged to
 * Crashlytics, and warnings and errors are also recorded as non-fatal
 * crash reports.
 */

class CrashReportingTree : Timber.Tree() {
    /**
     * Gives a non-fatal report a stack trace when an error is logged without a throwable.
     */
    private class NonFatalException(message: String) : Exception(message)

    /**
     * Resolved on the first logged message, not when the tree is planted.
     */
    private val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // These return before anything reaches Crashlytics, so they add no breadcrumbs.
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        crashlytics.log("${priorityToString(priority)}/$tag: $message")
        when (priority) {
            // A warning without a throwable stays a breadcrumb only. An error always produces a
            // report.
            Log.WARN -> if (t != null) crashlytics.recordException(t)
            Log.ERROR ->
                if (t != null) {
                    crashlytics.recordException(t)
                } else {
                    crashlytics.recordException(NonFatalException("$tag: $message"))
                }
        }
    }

    private fun priorityToString(priority: Int) =
        when(priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "?"
        }
}
