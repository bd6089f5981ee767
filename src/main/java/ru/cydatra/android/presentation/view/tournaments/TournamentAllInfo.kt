/*
 * Turns the server's playoff response into a serializable holder of cup metadata and playoff
 * games. loadCupInfo requests "/api/tournament_playoff.php" with a tournament id taken from the
 * game type and with the season number, then passes the raw body to parseContent. parseContent
 * reads the "results" array into TournamentGames objects and the "metadata" object into
 * TournamentMetadata. Callers then read single games by position through getGameInTournament.
 */
package ru.cydatra.android.presentation.view.tournaments

import java.io.IOException
import java.io.Serializable
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper

import timber.log.Timber

/**
 * Информация о кубке: метаданные турнира и игры плей-офф.
 */
class TournamentAllInfo : Serializable {

  /**
   * Null on a newly built instance; parseContent sets it only after the games array has been read.
   */
  var metadata: TournamentMetadata? = null
  /**
   * Starts as an empty array, so lookups work before any parse; parseContent only stores non-null
   * games, although the element type allows null.
   */
  var tournamentGames: Array<TournamentGames?> = arrayOfNulls(0)

  /**
   * Returns null instead of throwing when the position is out of range, e.g. position 3 on a
   * two-game array.
   */
  fun getGameInTournament(position: Int): TournamentGames? {
    return tournamentGames.getOrNull(position)
  }

  companion object {
    fun parseContent(content: String?): TournamentAllInfo? {
      // An empty body or the literal "0" means "no data" and yields null, as does a parse failure.
      if (ModelUtils.isEmpty(content) || content == "0") {
        return null
      }
      val result = TournamentAllInfo()
      // If null gets past the check above, this branch only logs, and the result is returned with
      // no games and null metadata.
      if (content == null) {
        Timber.d("75 Cup Info parseContent Couldn't get any data from the url")
      } else {
        try {
          val jsonObj = JSONObject(content)
          val teamsInTournamet = jsonObj.getJSONArray("results")
          val mResultArrayTournamentTeam: MutableList<TournamentGames> = ArrayList()
          var length = teamsInTournamet.length()
          var c: JSONObject
          // Every key read below is required for each entry; one missing key or wrong type throws
          // JSONException and discards the whole parse, not just that entry.
          for (i in 0 until length) {
            c = teamsInTournamet.getJSONObject(i)
            val tournamentGame: TournamentGames = TournamentGames()
            tournamentGame.tournamentStage = c.getString("tournamentStage")
            tournamentGame.firstOpponentId = c.getInt("firstOpponentId")
            tournamentGame.firstOpponentName = c.getString("firstOpponentName")
            tournamentGame.secondOpponentId = c.getInt("secondOpponentId")
            tournamentGame.secondOpponentName = c.getString("secondOpponentName")
            tournamentGame.firstOpponentGoals = c.getInt("firstOpponentGoals")
            tournamentGame.secondOpponentGoals = c.getInt("secondOpponentGoals")
            tournamentGame.gameId = c.getLong("gameId")
            tournamentGame.gameSeason = c.getInt("gameSeason")
            tournamentGame.gameDay = c.getInt("gameDay")
            tournamentGame.gameDate = c.getString("gameDate")
            mResultArrayTournamentTeam.add(tournamentGame)
          }
          // Games are stored before metadata is read; a bad "metadata" block makes the parse yield null.
          result.tournamentGames = mResultArrayTournamentTeam.toTypedArray<TournamentGames?>()
          val metadataArray = jsonObj.getJSONObject("metadata")
          val mResultMetadata: TournamentMetadata = TournamentMetadata()
          mResultMetadata.nat = metadataArray.getInt("nat")
          mResultMetadata.tournamentName = metadataArray.getString("tournamentName")
          result.metadata = mResultMetadata
          Timber.d("TournamentAllInfo parseContent result.getMetadata() is " + result.metadata)
        } catch (e: JSONException) {
          Timber.d("Error $e")
          Timber.e(e, "Exception")
          return null
        }
      }
      Timber.d("78 Cup Info parseContent result " + result.tournamentGames.contentToString())
      return result
    }

    /**
     * Получает информацию о кубке
     *
     * @param gameType    тип турнира
     * @param season_id   номер сезона
     * @return информация о кубке или null, если данных нет.
     */
    @Throws(IOException::class)
    fun loadCupInfo(sessionData: SessionData, gameType: GameType?, season_id: Int): TournamentAllInfo? {
      // A null game type returns null without making a network request.
      gameType ?: return null
      // The season goes out as its decimal string; an IOException from the request propagates to
      // the caller, as declared.
      val s: String? = CydatraClient2.executeRequest(sessionData, "/api/tournament_playoff.php", HttpMethod.Get,
              KeyValuePair("tournamentKat", GameTypeHelper.getTid(gameType)),
              KeyValuePair("season", season_id.toString())
      )
      Timber.d("93 CupInfo loadCupInfo is $s")
      return parseContent(s)
    }
  }
}
