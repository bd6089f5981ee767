/*
 * Sealed event hierarchy whose only case carries a failed operation's exception.
 */
package ru.cydatra.android.presentation.model

sealed class MainEvent {
	class Error(val error: Exception) : MainEvent()
}
