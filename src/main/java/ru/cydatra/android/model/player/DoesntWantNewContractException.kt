/*
 * Message-less exception with a fixed serialVersionUID that signals this one condition.
 */
package ru.cydatra.android.model.player

class DoesntWantNewContractException : Exception() {
    companion object {
        private const val serialVersionUID = 1L
    }
}
