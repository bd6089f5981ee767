/*
 * Expands a backslash-separated list of team ids into Team objects. Each team's content is fetched
 * from TeamDataProvider and parsed with TeamModelParser, one id at a time in list order. Ids that
 * fail are logged and skipped, so the result can be shorter than the id list.
 */
package ru.cydatra.android.domain.modelparser.impl

import android.text.TextUtils

import javax.inject.Inject

import ru.cydatra.android.data.dataprovider.TeamDataProvider
import ru.cydatra.android.domain.modelparser.TeamListModelParser
import ru.cydatra.android.domain.modelparser.TeamModelParser
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team

import timber.log.Timber

class TeamListModelParserImpl @Inject constructor(
    private val teamDataProvider: TeamDataProvider,
    private val teamModelParser: TeamModelParser
) : TeamListModelParser {
    /**
     * @param content 59\\106\\299\\260\\28
     * @return List with teams by their ids
     * If a team with some id can't be loaded or parsed, it will be skipped
     */
    override suspend fun parse(content: String): MutableList<Team> {
        // Empty content and the single value "0" both mean no teams and return an empty list
        // without any provider call.
        return if (TextUtils.isEmpty(content) || content == "0") {
            ArrayList()
        } else {
            val teamIds = content.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val teams: MutableList<Team> = ArrayList(teamIds.size)

            for (i in teamIds.indices) {
                val teamId = teamIds[i]

                try {
                    val teamContent = teamDataProvider.provide(teamId.toInt())
                    val team = teamModelParser.parse(teamContent)
                    teams.add(team)
                } catch (exception: NumberFormatException) {
                    Timber.e(exception, "TeamListModelParser.parse() teamId = $teamId")
                } catch (exception: NoTeamException) {
                    Timber.e(exception, "TeamListModelParser.parse() teamId = $teamId")
                }
            }

            teams
        }
    }
}
