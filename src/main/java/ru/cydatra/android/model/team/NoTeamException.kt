package ru.cydatra.android.model.team

/**
 * Исключение, для несуществующих команд
 */
class NoTeamException : Exception() {
    companion object {
        /**
         * Exception is Serializable; a fixed ID keeps its serialized form stable.
         */
        private const val serialVersionUID = 1L
    }
}
