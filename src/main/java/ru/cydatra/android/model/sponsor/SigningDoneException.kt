/*
 * Thrown when loading sponsor offers and the server reply is "1".
 */
package ru.cydatra.android.model.sponsor

class SigningDoneException : Exception() {
    companion object {
        private const val serialVersionUID = 1L
    }
}
