/*
 * Decodes a backslash-separated training string into a PlayerTraining: four leading integer
 * fields, then a semicolon list of id:group:indiv entries matched against team, which must be
 * assigned before parse runs.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.PlayerTrainingModelParser
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.model.team.Team

class PlayerTrainingModelParserImpl @Inject constructor() : PlayerTrainingModelParser {

  override lateinit var team: Team

  override suspend fun parse(content: String): PlayerTraining {
    // Fields 0 to 4 must be present and numeric; a missing field or a non-number throws rather
    // than defaulting.
    val strMatches: Array<String> = content.split("\\").dropLastWhile { it.isEmpty() }.toTypedArray()
    val groupMatch = strMatches[0].toInt()
    val indivMatch = strMatches[1].toInt()
    val linkMatch = strMatches[2].toInt()
    val friendlyMatch = strMatches[3].toInt()

    val playersInfo = strMatches[4].split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
    val players = arrayOfNulls<Player>(playersInfo.size)
    val group = IntArray(players.size)
    val indiv = IntArray(players.size)

    for (i in playersInfo.indices) {
      val arr = playersInfo[i].split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
      val playerID = arr[0].toInt()
      // An ID the team rejects leaves that player slot null while group and indiv still fill the
      // same index, so the three arrays stay aligned.
      try {
        players[i] = team.findPlayer(playerID)

      } catch (ex: WrongPlayerIDException) {

      }
      group[i] = arr[1].toInt()
      indiv[i] = arr[2].toInt()
    }
    return PlayerTraining(players, group, indiv, groupMatch, indivMatch, linkMatch, friendlyMatch)
  }
}
