/*
 * Each method suspends and returns the raw response text, which a parser then has to read.
 */
package ru.cydatra.android.domain.repository

/**
 * Интерфейс репозитория матчей: расписание, отчёты, будущие игры
 */
interface MatchRepository {
    suspend fun getMyMatches(teamId: Int, season: Int, language: String): String
    suspend fun getMyTrainingMatches(): String
    /**
     * Unlike getMatchReportForCups, this also takes a nat value alongside id and mode.
     */
    suspend fun getMatchReport(id: Int, nat: Int, mode: Int): String
    suspend fun getMatchReportForCups(id: Int, mode: Int): String
    suspend fun getFutureGames(language: String): String
    suspend fun getFutureTrainingGames(language: String): String
    suspend fun getMatchQualify(tournament: String, season: Int, language: String): String
    suspend fun getSupercup(): String
}
