/*
 * Builds composition uploads and order submissions for future matches, and chooses between
 * training, national-team and regular endpoints from the match subtype and a flag. An upload wraps
 * the file in a multipart part, and an order is serialised to JSON with Gson. Every order carries
 * a start time and a tournament category label derived from the match. Upload requests also carry
 * the current language from the provider.
 */
package ru.cydatra.android.data.repository

import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import okhttp3.RequestBody.Companion.asRequestBody

import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.model.composition.OrderContentJson
import ru.cydatra.android.data.model.composition.SendOrderResponse
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.repository.CompositionRepository
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.match.MatchFutureTraining
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.shared.platform.serverUrl

class CompositionRepositoryImpl @Inject constructor(
    private val apiService: LegionApiService,
    private val languageProvider: LanguageProvider,
    private val gson: Gson,
) : CompositionRepository {

    override suspend fun uploadCompositionFile(match: MatchFuture, filePath: String): String {
        // The file's existence is not checked here, so a bad path shows up as a failure inside the
        // API call.
        val file = File(filePath)
        val requestBody = file.asRequestBody()
        // The part is sent under the form field "composition" and keeps the file's own name.
        val filePart = MultipartBody.Part.createFormData("composition", file.name, requestBody)

        // Training uploads send their values in a map whose keys end with the match id. For
        // example, match 42 gives the keys "match", "random42" and "time42". Other matches pass
        // the id and random value as separate arguments, and no time is sent.
        return if (match is MatchFutureTraining) {
            apiService.uploadCompositionTrainingFile(
                language = languageProvider.currentLanguage().value,
                params = mapOf(
                    "match" to match.matchId.toString(),
                    "random${match.matchId}" to match.random.toString(),
                    "time${match.matchId}" to match.time.toString(),
                ),
                file = filePart,
            )
        } else {
            apiService.uploadCompositionFile(
                language = languageProvider.currentLanguage().value,
                matchId = match.matchId,
                random = match.random,
                file = filePart,
            )
        }
    }

    /**
     * The url is passed through serverUrl before the request is made.
     */
    override suspend fun loadRequest(url: String): ResponseBody =
        apiService.loadCompositionRequest(serverUrl(url))

    override suspend fun sendOrderJson(
        match: MatchFuture,
        orderContent: OrderContentJson,
        membersId: String,
        countryId: String,
        countryNat: String,
        teamsId: String,
        isNationalTeam: Boolean,
    ): SendOrderResponse {
        // The whole order content becomes one JSON string, which is passed to all three endpoints
        // unchanged.
        val orderJson = gson.toJson(orderContent)
        // A training match uses its own time value as given. Any other match divides its date's
        // time by 1000 with integer division, so 1700000000999 becomes 1700000000. A null date
        // sends 0.
        val time = if (match is MatchFutureTraining) match.time.toLong() else (match.date?.time ?: 0) / 1000
        // This is computed once and shared by all three branches. A match without gameTid sends an
        // empty category.
        val cat = getTournamentCategory(match)

        // The training check comes before isNationalTeam, so a training match always goes to the
        // training endpoint whatever the flag says. gameNat is 1 only for national-team orders.
        return when {
            match is MatchFutureTraining -> apiService.sendOrderTrainingJson(
                timeStart = time,
                gameGameday = match.day,
                gameSeason = match.season,
                gameTournamentCat = cat,
                gameNat = 0,
                orderContent = orderJson,
                membersId = membersId,
                countryId = countryId,
                countryNat = countryNat,
                teamsId = teamsId,
            )
            isNationalTeam -> apiService.sendOrderNatJson(
                timeStart = time,
                gameGameday = match.day,
                gameSeason = match.season,
                gameTournamentCat = cat,
                gameNat = 1,
                orderContent = orderJson,
                membersId = membersId,
                countryId = countryId,
                countryNat = countryNat,
                teamsId = teamsId,
            )
            else -> apiService.sendOrderJson(
                timeStart = time,
                gameGameday = match.day,
                gameSeason = match.season,
                gameTournamentCat = cat,
                gameNat = 0,
                orderContent = orderJson,
                membersId = membersId,
                countryId = countryId,
                countryNat = countryNat,
                teamsId = teamsId,
            )
        }
    }

    /**
     * The when has no else branch, so it must cover every GameType. Adding a new constant will not
     * compile until it is given a label here. Several types share one label: both supercup
     * variants and the national supercup all give "supercup".
     */
    private fun getTournamentCategory(match: MatchFuture): String = match.gameTid?.let { tid ->
        when (tid) {
            GameType.TRAINING_GAME -> "sparring"
            GameType.NATIONAL_CHAMPIONSHIP -> "championship"
            GameType.NATIONAL_CUP, GameType.LEGION_CUP, GameType.FEDERATION_CUP -> "cup"
            GameType.CHAMPIONS_LEAGUE, GameType.CONTINENT_LEAGUE -> "champions_league"
            GameType.CONTINENT_CUP -> "continent_cup"
            GameType.NATIONAL_SUPERCUP, GameType.LEGION_SUPERCUP, GameType.CONTINENT_SUPERCUP -> "supercup"
            GameType.FRIENDLY_GAME -> "friendly"
            GameType.WORLD_CUP_QUALIFYING -> "world_cup_qualifying"
            GameType.WORLD_CUP -> "world_cup"
            GameType.JUNIOR_CUP, GameType.JUNIOR_QUALIFYING -> "junior"
            GameType.HOPE_CUP -> "hope_cup"
            GameType.COMMERCIAL_CUP -> "commercial_cup"
            GameType.FEDERATION_TOURNAMENT -> "federation_tournament"
        }
    } ?: ""
}
