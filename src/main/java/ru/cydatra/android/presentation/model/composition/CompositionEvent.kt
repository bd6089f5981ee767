package ru.cydatra.android.presentation.model.composition

sealed class CompositionEvent {
    /**
     * The server's reply text, or the joined error messages of a rejected composition.
     */
    class PostCompositionResult(val result: String) : CompositionEvent()
    class Error(val error: Exception) : CompositionEvent()
}
