package ru.cydatra.android.data.dataprovider

/** Предоставляет расписание матчей команды за сезон в виде строки */
interface MatchScheduleDataProvider {
    suspend fun provide(teamId: Int, season: Int, language: String): String
}
