package ru.cydatra.android.presentation.model.common

import ru.cydatra.android.model.message.Message

/**
 * A separate sealed hierarchy from CydatraEvent, so their cases cannot share one when.
 */
sealed class GeneralAccountEvent {
  class Messages(val messages: List<Message>) : GeneralAccountEvent()
  class Error(val error: Exception) : GeneralAccountEvent()
}
