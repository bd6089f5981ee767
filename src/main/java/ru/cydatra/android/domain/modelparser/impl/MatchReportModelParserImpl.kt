package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.dataprovider.PlayerDataProvider
import ru.cydatra.android.data.dataprovider.TeamDataProvider
import ru.cydatra.android.domain.modelparser.MatchReportModelParser
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.domain.modelparser.TeamModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.match.report.MatchLoadException
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team

/**
 * Parses the api/match_report.php body the way MatchReport.loadMatchReport does and with its
 * helpers: "<br>" separates the general info and the two teams, and fields are split on the
 * literal two-character sequence of two backslashes. Teams, and players missing from their
 * rosters, are loaded through the data providers. id and nat are not read from the body: the
 * caller, which made the request, sets them.
 */
class MatchReportModelParserImpl @Inject constructor(
    private val teamDataProvider: TeamDataProvider,
    private val teamModelParser: TeamModelParser,
    private val playerDataProvider: PlayerDataProvider,
    private val playerModelParser: PlayerModelParser,
    private val dispatchers: AppDispatchers,
) : MatchReportModelParser {

    override suspend fun parse(content: String): MatchReport {
        // Code 0: no usable response; 1: a team could not be loaded; 2: a zero player id.
        if (ModelUtils.isEmpty(content) || content == "0") throw MatchLoadException(0)

        val tok = content.split("<br>")
        val info = tok[0].split("\\\\")

        // Общая информация.
        val report = MatchReport()
        report.day = info[2].toInt()
        report.season = info[3].toInt()
        report.isShow = (info[4] == "1")
        report.result = info[5]
        // "home:away", e.g. "2:1".
        val goals = info[5].split(":")
        report.date = MatchReport.formatDate(info[6])
        report.name = info[7]
        report.stadium = info[8]
        report.videoURL = info[9]

        // Первая команда.
        val desc1 = tok[1].split("\\\\")
        val team1 = loadTeam(desc1[0].toInt())
        report.team1 = team1
        report.manager1 = parseManager(desc1)
        val composition1 = parseComposition(desc1[3], team1)
        val replaces1 = parseReplaces(desc1[4], team1)
        report.composition1 = composition1
        report.replaces1 = replaces1
        report.statistics1 = MatchReport.parseStatistics(desc1[5], goals[0].toInt())
        report.realLevel1 = MatchReport.parseRealLevel(desc1[6])
        report.realLevelCurrent1 = MatchReport.parseRealLevelCurrent(desc1[7])
        report.playerGoals1 = MatchReport.parsePlayerGoals(desc1[8], composition1, replaces1)
        report.playerReplace1 = MatchReport.parsePlayerReplaces(desc1[9], composition1, replaces1)
        report.playerWarn1 = MatchReport.parsePlayerWarns(desc1[10], composition1, replaces1)
        report.playerInjury1 = MatchReport.parsePlayerInjuries(desc1[11], composition1, replaces1)
        // Голевые передачи отсутствуют.
        report.playerAssist1 = emptyArray()

        // Вторая команда.
        val desc2 = tok[2].split("\\\\")
        val team2 = loadTeam(desc2[0].toInt())
        report.team2 = team2
        report.manager2 = parseManager(desc2)
        val composition2 = parseComposition(desc2[3], team2)
        val replaces2 = parseReplaces(desc2[4], team2)
        report.composition2 = composition2
        report.replaces2 = replaces2
        report.statistics2 = MatchReport.parseStatistics(desc2[5], goals[1].toInt())
        report.realLevel2 = MatchReport.parseRealLevel(desc2[6])
        report.realLevelCurrent2 = MatchReport.parseRealLevelCurrent(desc2[7])
        report.playerGoals2 = MatchReport.parsePlayerGoals(desc2[8], composition2, replaces2)
        report.playerReplace2 = MatchReport.parsePlayerReplaces(desc2[9], composition2, replaces2)
        report.playerWarn2 = MatchReport.parsePlayerWarns(desc2[10], composition2, replaces2)
        report.playerInjury2 = MatchReport.parsePlayerInjuries(desc2[11], composition2, replaces2)
        report.playerAssist2 = emptyArray()

        return report
    }

    private suspend fun loadTeam(id: Int): Team =
        try {
            teamModelParser.parse(withContext(dispatchers.io) { teamDataProvider.provide(id) })
        } catch (e: NoTeamException) {
            throw MatchLoadException(1)
        }

    /**
     * A manager id of "0" yields ManagerNull and leaves the name field unread.
     */
    private fun parseManager(desc: List<String>): ManagerTitle =
        if (desc[1] == "0") ManagerNull(0) else ManagerTitle(desc[1].toInt(), desc[2])

    /**
     * Every ';'-separated id must be a non-zero integer. The team's roster is tried first, then the
     * player is loaded; an unknown player leaves a null slot.
     */
    private suspend fun parseComposition(compositionStr: String, team: Team): Array<Player?> =
        compositionStr.split(";").map { value ->
            val id = value.toInt()
            if (id == 0) throw MatchLoadException(2)
            try {
                team.findPlayer(id)
            } catch (ignored: WrongPlayerIDException) {
                try {
                    playerModelParser.parse(withContext(dispatchers.io) { playerDataProvider.provide(id) })
                } catch (ignored2: WrongPlayerIDException) {
                    null
                }
            }
        }.toTypedArray()

    /**
     * Unlike the starting lineup, an empty string or "0" means no substitutes.
     */
    private suspend fun parseReplaces(replacesStr: String, team: Team): Array<Player?> =
        if (ModelUtils.isEmpty(replacesStr) || replacesStr == "0") emptyArray()
        else parseComposition(replacesStr, team)
}
