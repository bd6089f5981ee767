// Stand-in for Firebase Crashlytics, which no Maven registry serves. It records nothing remotely:
// messages and exceptions only go to java.util.logging.
package com.google.firebase.crashlytics

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Stand-in for Firebase Crashlytics with only the members the app calls.
 */
class FirebaseCrashlytics private constructor() {

    private val logger = Logger.getLogger("Crashlytics")

    /**
     * Adds a breadcrumb message.
     */
    fun log(message: String) {
        logger.info(message)
    }

    /**
     * Records a non-fatal exception.
     */
    fun recordException(throwable: Throwable) {
        logger.log(Level.WARNING, "non-fatal", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
