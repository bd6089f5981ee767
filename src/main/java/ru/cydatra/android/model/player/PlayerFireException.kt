/*
 * Exception whose message the caller supplies, with a fixed serialVersionUID.
 */
package ru.cydatra.android.model.player

class PlayerFireException(message: String) : Exception(message) {
    companion object {
        private const val serialVersionUID = 1L
    }
}
