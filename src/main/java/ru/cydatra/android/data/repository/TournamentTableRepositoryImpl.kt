/*
 * Fetches tournament, group and table data from the API service and returns it as raw strings,
 * adding the current language code from the language provider to most requests. The team JSON
 * variant is different: it repairs the response text so that empty values become null, then parses
 * it with Gson. If that parse fails, it parses again with the statistics array removed.
 */
package ru.cydatra.android.data.repository

import com.google.gson.Gson

import javax.inject.Inject

import kotlin.random.Random
import kotlin.text.Regex

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.model.TournamentTableResponse
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.TournamentTableRepository

import timber.log.Timber

class TournamentTableRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider,
    private val gson: Gson
) : TournamentTableRepository {

    override suspend fun getTournamentTable(
        tournament: String,
        season: Int,
        tour: Int
    ): String {
        return apiService.loadTournamentTable(tournament, season, tour, languageProvider.currentLanguage().value)
    }

    override suspend fun getTournamentTableByTeam(teamId: Int): String {
        return apiService.loadTournamentTableByTeam(teamId, languageProvider.currentLanguage().value)
    }

    override suspend fun getTournamentTableByFederation(federationId: Int): String {
        return apiService.loadTournamentTableByFederation(federationId, languageProvider.currentLanguage().value)
    }

    /**
     * Unlike the two-argument overload below, this three-argument overload sends no language code.
     */
    override suspend fun getGroupTable(
        id: String,
        season: Int,
        tour: Int,
    ): String {
        return apiService.loadGroupTable(id, season, tour)
    }

    override suspend fun getGroupTable(id: String, season: Int): String {
        return apiService.loadGroupTable(id, season, languageProvider.currentLanguage().value)
    }

    override suspend fun getTableHtmlPage(federationId: Int, tournament: String): String {
        return apiService.loadTableHtmlPage(federationId, tournament, languageProvider.currentLanguage().value)
    }
    
    override suspend fun getTableFromLoadEndpoint(
        round: Int,
        tournamentId: String,
        season: Int
    ): String {
        // A fresh random double in [0, 1) goes with every request, so two calls with the same
        // round, tournament and season never send identical parameters.
        val rand = Random.nextDouble()
        return apiService.loadTableFromLoadEndpoint(round, tournamentId, season, rand)
    }
    
    override suspend fun getTournamentTableJson(teamId: Int): TournamentTableResponse {
        val jsonString = apiService.loadTournamentTableJson(teamId)

        // Replace empty values with null: "field": , → "field: null,
        // (same for } and ]); the patterns drop the closing quote of the key,
        // which the last replacement puts back: "field: null, → "field": null,
        val fixedJson = jsonString
            .replace(Regex("\":\\s+,"), ": null,")
            .replace(Regex("\":,"), ": null,")
            .replace(Regex("\":\\s+\\}"), ": null}")
            .replace(Regex("\":\\}"), ": null}")
            .replace(Regex("\":\\s+\\]"), ": null]")
            .replace(Regex("\":\\]"), ": null]")
            .replace(Regex("\"(\\w+):\\s*null([,}\\]])"), "\"$1\": null$2")

        Timber.d("Fixed JSON length: ${fixedJson.length}, original: ${jsonString.length}")

        // Parse fixed JSON
        return try {
            // Gson returns null for empty input, so an empty response fails this non-null
            // assertion with a NullPointerException, which the catch below handles like any parse
            // error.
            gson.fromJson(fixedJson, TournamentTableResponse::class.java)!!
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse tournament table JSON")
            // If parsing fails, try without statistics field
            (try {
                // The pattern drops the statistics key, its array, one trailing comma and
                // surrounding whitespace. Because [^\]]* stops at the first closing bracket, it
                // only removes arrays that contain no nested arrays.
                val jsonWithoutStats = fixedJson.replace(Regex("\\s*\"statistics\"\\s*:\\s*\\[[^\\]]*\\],?\\s*"), "")
                Timber.d("Trying to parse without statistics")
                gson.fromJson(jsonWithoutStats, TournamentTableResponse::class.java)
            } catch (e2: Exception) {
                Timber.e(e2, "Failed to parse even without statistics")
                // The first parse error e is rethrown, not e2. If the retry returns null instead
                // of throwing, the outer non-null assertion throws a NullPointerException.
                throw e
            })!!
        }
    }
}
