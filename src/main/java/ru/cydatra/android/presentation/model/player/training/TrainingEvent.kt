/*
 * Training update outcome: the result text, or the exception raised.
 */
package ru.cydatra.android.presentation.model.player.training

sealed class TrainingEvent {
    class UpdateTrainingsResult(val result: String) : TrainingEvent()
    class Error(val error: Exception) : TrainingEvent()
}
