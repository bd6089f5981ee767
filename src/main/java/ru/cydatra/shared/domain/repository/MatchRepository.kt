/*
 * Declares suspending match queries for upcoming and training fixtures, schedules, reports,
 * supercup and qualification data. Every call returns a Kotlin Result, and language is nullable on
 * each, so callers may pass null.
 */
package ru.cydatra.shared.domain.repository

import ru.cydatra.shared.domain.model.Match
import ru.cydatra.shared.domain.model.MatchReport
import ru.cydatra.shared.domain.model.MatchSchedule

interface MatchRepository {
    suspend fun getFutureGames(language: String?): Result<List<Match>>
    suspend fun getFutureTrainingGames(language: String?): Result<List<Match>>
    suspend fun getMyMatches(teamId: Int, season: Int, language: String?): Result<List<MatchSchedule>>
    suspend fun getMyTrainingMatches(language: String?): Result<List<MatchSchedule>>
    suspend fun getMatchReport(id: Int, nat: Int, mode: Int, language: String?): Result<MatchReport>
    suspend fun getMatchReportForCups(id: Int, mode: Int, language: String?): Result<MatchReport>
    /**
     * Supercup and qualification data come back as raw Strings rather than models.
     */
    suspend fun getSupercup(language: String?): Result<String>
    suspend fun getMatchQualify(tournament: String?, season: Int, language: String?): Result<String>
}
