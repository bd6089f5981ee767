package ru.cydatra.android.model.team

/**
 * Метаданные из таблицы.
 */
class TableMetadata {
    /** Номер тура */
    var tour: Int = 0

    /** Название турнира */
    var tournamentName: String? = null
}
