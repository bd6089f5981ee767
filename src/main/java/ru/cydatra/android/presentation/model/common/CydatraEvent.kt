/*
 * Sealed events carrying either a list of messages or an exception.
 */
package ru.cydatra.android.presentation.model.common

import ru.cydatra.android.model.message.Message

sealed class CydatraEvent {
  class Messages(val messages: List<Message>) : CydatraEvent()
  class Error(val error: Exception) : CydatraEvent()
}
