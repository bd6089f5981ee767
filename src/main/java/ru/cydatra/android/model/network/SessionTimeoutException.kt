package ru.cydatra.android.model.network

import java.io.IOException

/**
 * The server answered as to a user who is no longer signed in (an empty page or the "no club"
 * page where a signed-in page was expected); the session has to be started again.
 */
class SessionTimeoutException : IOException() {
    companion object {
        private const val serialVersionUID = 1L
    }
}
