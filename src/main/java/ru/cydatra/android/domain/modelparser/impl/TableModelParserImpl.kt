/*
 * Turns championship table data into a Table model from one of two inputs. parse reads a compact
 * text format: "<br>" separates sections, a backslash separates entries within a section, and ';'
 * separates fields within an entry. Sections are read in a fixed order with teams first, because
 * matches and players look their teams up on the Table being built. parseFromHtml instead cleans
 * an HTML page with Jsoup, picks one table element and reads team rows from its cells, filling
 * only teams, team stats and name. Both return null for input they reject up front.
 */
package ru.cydatra.android.domain.modelparser.impl

import android.text.TextUtils
import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.domain.modelparser.TableModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.tables.Player
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.model.tournament.tables.TeamStats
import timber.log.Timber

/**
 * Реализация парсера таблиц чемпионатов
 */
class TableModelParserImpl @Inject constructor() : TableModelParser {

    /**
     * Section layout after splitting on "<br>" is 0 team stats and 1 matches. With more than four
     * sections, 2 is round totals, 3 scorers, 4 assistants, 5 name and 6 navigation. Otherwise 2
     * is the name and 3 is navigation. Integer fields are parsed without a catch, so a non-numeric
     * value throws NumberFormatException to the caller instead of returning null.
     */
    override suspend fun parse(content: String): Table? {
        if (ModelUtils.isEmpty(content) || content == "0") {
            return null
        }

        // The entity "&#039;" contains ';', the field separator. It must be decoded before
        // splitting, or a name with an apostrophe would shift every later field in its entry.
        val table = content.replace("&#039;", "'")
        val ret = Table()
        // dropLastWhile removes trailing empty pieces, so content ending in "<br>" adds no empty
        // section and the size checks below count only real sections.
        val lines = table.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (ModelUtils.isEmpty(lines[0])) {
            return null
        }
        
        // Both the team section and the match section are required.
        if (lines.size < 2) {
            return null
        }
        // Entries are split on a single backslash; the literal escapes it twice, once for the
        // Kotlin string and once for the regex.
        val teamStatsValues = lines[0].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (teamStatsValues.isEmpty()) {
            return null
        }
        val teamsList = ArrayList<TeamTitle>()
        val teamStatsList = ArrayList<TeamStats>()
        for (i in teamStatsValues.indices) {
            val statsValue = teamStatsValues[i]
            // Trailing empty fields are dropped here too. An entry whose last stats are blank
            // therefore fails the nine-field check and is skipped, not filled with defaults.
            val tStatsValue = statsValue.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            
            // Проверяем, что достаточно значений для парсинга
            if (tStatsValue.size < 9) {
                Timber.e("TableModelParser: Invalid team stats values at index $i: ${tStatsValue.size} values, expected 9")
                continue
            }
            
            // Field 0 is the team id and field 1 its name; fields 2 to 8 fill the seven integer
            // stats in order. Example: "7;Alpha;10;6;2;2;20;18;9" gives team 7 named Alpha with
            // stats 10, 6, 2, 2, 20, 18, 9.
            val team = TeamTitle(Integer.parseInt(tStatsValue[0]), tStatsValue[1])
            teamsList.add(team)
            val teamStats = TeamStats(
                team,
                Integer.parseInt(tStatsValue[2]),
                Integer.parseInt(tStatsValue[3]),
                Integer.parseInt(tStatsValue[4]),
                Integer.parseInt(tStatsValue[5]),
                Integer.parseInt(tStatsValue[6]),
                Integer.parseInt(tStatsValue[7]),
                Integer.parseInt(tStatsValue[8])
            )
            teamStatsList.add(teamStats)
        }

        // Teams must be stored on ret before the match and player sections, since those sections
        // resolve team ids through ret.findTeamById.
        ret.teams = teamsList.toTypedArray()
        ret.teamStats = teamStatsList.toTypedArray()
        Timber.d("TableModelParser: Parsed ${teamsList.size} teams and ${teamStatsList.size} teamStats")

        // team vs team matches
        val matchesList = ArrayList<Match>()
        val matchValues = lines[1].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in matchValues.indices) {
            val matchValue = matchValues[i]
            val mValue = matchValue.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A short team entry is only skipped, but an empty match entry or one with an empty
            // home id aborts the whole parse with null.
            if (mValue.isEmpty() || TextUtils.isEmpty(mValue[0])) {
                return null
            }
            // Match fields are 0 home id, 2 guest id, 4 result, 5 reportId and 6 the Nat
            // ordinal. Fields 1 and 3 are not read.
            val homeTeam = ret.findTeamById(Integer.parseInt(mValue[0]))
            val guestTeam = ret.findTeamById(Integer.parseInt(mValue[2]))
            val result = mValue[4].trim()
            val reportId = mValue[5].toInt()
            // Field 6 indexes Nat.entries by ordinal, so a value outside the enum range throws
            // IndexOutOfBoundsException.
            val reportNat = Nat.entries[mValue[6].toInt()]
            // Only the two teams, the result and the report fields come from the text; the other
            // constructor arguments are fixed as 0 or null.
            val match = Match(0, 0, null, null, homeTeam, guestTeam, result, reportId, reportNat, 0)
            matchesList.add(match)
        }
        ret.matches = matchesList.toTypedArray()
        // round results
        if (lines.size > 4) {
            // Only the first backslash entry of the round section is read. Its twelve ';' fields
            // fill the totals in the order below, with field 7 parsed as a float.
            val roundResultValues = lines[2].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val rrValue = roundResultValues[0].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            ret.games = rrValue[0].toInt()
            ret.goals = rrValue[1].toInt()
            ret.homeGoals = rrValue[2].toInt()
            ret.guestGoals = rrValue[3].toInt()
            ret.homeWins = rrValue[4].toInt()
            ret.guestWins = rrValue[5].toInt()
            ret.draws = rrValue[6].toInt()
            ret.averageEffectiveness = rrValue[7].toFloat()
            ret.effectiveGames = rrValue[8].toInt()
            ret.goallessGames = rrValue[9].toInt()
            ret.spectators = rrValue[10].toInt()
            ret.averageAttendance = rrValue[11].toInt()

            // An empty scorer section or the literal "0" gives an empty array rather than leaving
            // the field unset.
            if (ModelUtils.isEmpty(lines[3]) || lines[3] == "0") {
                ret.bombardiers = emptyArray()
            } else {
                val bombardierValues = lines[3].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val bombardiersList = ArrayList<Player>()
                for (i in bombardierValues.indices) {
                    val value = bombardierValues[i]
                    val bValue = value.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Scorer fields are 0 player id, 1 name, 2 team id and 4 the count passed to
                    // Player; field 3 is not read.
                    var team: TeamTitle? = ret.findTeamById(Integer.parseInt(bValue[2]))
                    // placeholder for an unknown team
                    team = team ?: TeamNull(0)
                    val bombardier = Player(
                        Integer.parseInt(bValue[0]), bValue[1], team,
                        Integer.parseInt(bValue[4])
                    )
                    bombardiersList.add(bombardier)
                }
                ret.bombardiers = bombardiersList.toTypedArray()
            }

            if (ModelUtils.isEmpty(lines[4]) || lines[4] == "0") {
                ret.assistants = emptyArray()
            } else {
                // Assistants use the same field layout as scorers and the same TeamNull(0)
                // fallback when the team id matches no parsed team.
                val assistentValues = lines[4].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val assistentsList = ArrayList<Player>()
                for (i in assistentValues.indices) {
                    val value = assistentValues[i]
                    val aValue = value.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    var team: TeamTitle? = ret.findTeamById(Integer.parseInt(aValue[2]))
                    // placeholder for an unknown team
                    team = team ?: TeamNull(0)
                    val assistant =
                        Player(Integer.parseInt(aValue[0]), aValue[1], team, Integer.parseInt(aValue[4]))
                    assistentsList.add(assistant)
                }
                ret.assistants = assistentsList.toTypedArray()
            }
            // In the long layout the name and navigation come after the five data sections.
            ret.name = lines[5]
            val navTable =
                lines[6].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Navigation holds tournament, season and round separated by backslashes. For example,
            // Cup, 5 and 3 joined by backslashes give tournament "Cup", season 5 and round 3.
            ret.tournament = navTable[0]
            ret.season = navTable[1].toInt()
            ret.round = navTable[2].toInt()
        } else {
            // In the short layout the name and navigation directly follow the match section, at
            // indices 2 and 3.
            ret.name = lines[2]
            val navTable =
                lines[3].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            ret.tournament = navTable[0]
            ret.season = navTable[1].toInt()
            ret.round = navTable[2].toInt()
        }
        return ret
    }
    
    /**
     * Any exception in cleaning, lookup or parsing is caught by the outer try and turned into
     * null. Only teams, teamStats and name are assigned here; matches, players, round totals and
     * navigation are not.
     */
    override suspend fun parseFromHtml(htmlContent: String): Table? {
        return try {
            // The safelist keeps table structure, href on links for team ids, and id and class on
            // every tag. Without id and class, the #table_result and table.main_table lookups
            // below could not match on the cleaned document.
            val safelist = Safelist.simpleText()
                .addTags("table", "tr", "td", "th", "a", "div", "span", "h1", "h2")
                .addAttributes("a", "href")
                .addAttributes(":all", "id", "class")
            
            val cleanedHtml = Jsoup.clean(htmlContent, safelist)
            val doc = Jsoup.parse(cleanedHtml)
            
            // Сначала пытаемся получить таблицу из #table_result
            val tableResultDiv = doc.getElementById("table_result")
            // When #table_result exists, only a table inside it is used. If it holds none,
            // tableElement is null and the method returns null without trying the other lookups.
            val tableElement = if (tableResultDiv != null) {
                tableResultDiv.getElementsByTag("table").firstOrNull()
            } else {
                // Иначе ищем table.main_table, затем любую таблицу
                doc.select("table.main_table").firstOrNull()
                    ?: doc.getElementsByTag("table").firstOrNull()
            }
            
            if (tableElement == null) {
                Timber.e("No table found in HTML")
                return null
            }
            
            // Парсим строки таблицы
            val rows = tableElement.getElementsByTag("tr")
            
            // Минимум должно быть 2 строки (заголовок + данные)
            if (rows.size < 2) {
                Timber.e("Table has less than 2 rows")
                return null
            }
            
            val result = Table()
            val teams = mutableListOf<TeamTitle>()
            val teamStats = mutableListOf<TeamStats>()
            
            // Парсим строки (начинаем со второй строки, так как первая - заголовок)
            for (i in 1 until rows.size) {
                // getElementsByTag searches all descendants, so rows of a nested table are also
                // counted and read.
                val row = rows[i]
                val cells = row.getElementsByTag("td")
                
                // Строки с менее чем 9 ячейками пропускаем
                if (cells.size < 9) {
                    Timber.d("Row $i has ${cells.size} cells, skipping")
                    continue
                }
                
                // Two catch levels log a failing row and move on, so one bad row does not lose the
                // rest of the table.
                try {
                    // Если колонок 12, используем структуру с играми
                    if (cells.size >= 12) {
                        // Структура: 0-Поз., 1-Лого, 2-Команда, 3-Игры, 4-Победы, 5-Ничьи, 6-Поражения, 7-Очки, 8-Забито, 9-Пропущено, 10-watch, 11-watch
                        val position = cells[0].text().trim().toIntOrNull() ?: continue
                        
                        // Ищем название команды и id в ссылке
                        val teamLink = cells[2].getElementsByTag("a").firstOrNull()
                        // When cell 2 has no link, the name is the whole cell text and no id can
                        // be found.
                        val teamName = teamLink?.text()?.trim() ?: cells[2].text().trim()
                        // Example: href "/team/id-57/" splits on "id-" into "/team/" and "57/",
                        // then on "/" to "57", giving id 57.
                        val teamIdStr = teamLink?.attr("href")?.split("id-")?.getOrNull(1)?.split("/")?.firstOrNull()
                        // Without a numeric id, teams.size + 100000 is used. The list grows with
                        // every added row, so fallback ids differ within one call; a team added
                        // third gets 100002.
                        val teamId = teamIdStr?.toIntOrNull() ?: (teams.size + 100000)
                        
                        // Статистика
                        val gamesPlayed = cells[3].text().trim().toIntOrNull() ?: 0
                        // Cells that are not plain integers count as 0 instead of skipping the
                        // row. Cells 10 and 11 are not read.
                        val wins = cells[4].text().trim().toIntOrNull() ?: 0
                        val draws = cells[5].text().trim().toIntOrNull() ?: 0
                        val losses = cells[6].text().trim().toIntOrNull() ?: 0
                        val points = cells[7].text().trim().toIntOrNull() ?: 0
                        val goalsFor = cells[8].text().trim().toIntOrNull() ?: 0
                        val goalsAgainst = cells[9].text().trim().toIntOrNull() ?: 0
                        
                        val team = TeamTitle(teamId, teamName)
                        val stats = TeamStats(
                            team,
                            gamesPlayed,
                            wins,
                            draws,
                            losses,
                            points,
                            goalsFor,
                            goalsAgainst
                        )
                        
                        // teams and teamStats are appended together, so the same index in each
                        // refers to the same row.
                        teams.add(team)
                        teamStats.add(stats)
                    } else {
                        // Структура: 0-Поз., 1-Команда, 2-Игры, 3-Победы, 4-Ничьи, 5-Поражения, 6-Очки, 7-Забито, 8-Пропущено
                        try {
                            // This layout has no logo column, so every field sits one cell to the
                            // left of the twelve-column layout.
                            val teamName = cells[1].text().trim()
                            // As above, a non-numeric position skips the row; continue reaches the
                            // for loop from inside the try blocks.
                            val position = cells[0].text().trim().toIntOrNull() ?: continue
                            
                            val gamesPlayed = cells[2].text().trim().toIntOrNull() ?: 0
                            val wins = cells[3].text().trim().toIntOrNull() ?: 0
                            val draws = cells[4].text().trim().toIntOrNull() ?: 0
                            val losses = cells[5].text().trim().toIntOrNull() ?: 0
                            val points = cells[6].text().trim().toIntOrNull() ?: 0
                            val goalsFor = cells[7].text().trim().toIntOrNull() ?: 0
                            val goalsAgainst = cells[8].text().trim().toIntOrNull() ?: 0
                            
                            // Ищем ссылку на команду для извлечения id
                            val teamLink = cells[1].getElementsByTag("a").firstOrNull()
                            // The id is tried first as an "id=" query value ending at "&", so
                            // "?id=12&s=1" gives 12. It is then tried in the "id-" path form, and
                            // last the size-based fallback is used.
                            val teamId = teamLink?.attr("href")?.split("id=")?.getOrNull(1)?.split("&")?.firstOrNull()?.toIntOrNull()
                                ?: teamLink?.attr("href")?.split("id-")?.getOrNull(1)?.split("/")?.firstOrNull()?.toIntOrNull()
                                ?: (teams.size + 100000)
                            
                            val team = TeamTitle(teamId, teamName)
                            val stats = TeamStats(
                                team,
                                gamesPlayed,
                                wins,
                                draws,
                                losses,
                                points,
                                goalsFor,
                                goalsAgainst
                            )
                            
                            teams.add(team)
                            teamStats.add(stats)
                        } catch (e: Exception) {
                            Timber.e(e, "Error parsing row $i")
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error parsing row $i")
                }
            }
            
            // Rows can all be dropped by the cell-count, position or error paths. An empty result
            // is reported as null rather than as an empty table.
            if (teams.isEmpty()) {
                Timber.e("No teams parsed from HTML")
                return null
            }
            
            result.teams = teams.toTypedArray()
            result.teamStats = teamStats.toTypedArray()
            
            // Ищем заголовок таблицы
            val titleElements = doc.getElementsByTag("h1") + doc.getElementsByTag("h2")
            
            // The h1 list comes before the h2 list, so the first h1 in the page wins over any h2
            // even if the h2 appears earlier. With neither, a fixed default name is used.
            if (titleElements.isNotEmpty()) {
                result.name = titleElements.first().text().trim()
            } else {
                result.name = "Таблица чемпионата"
            }
            
            Timber.d("Parsed ${teams.size} teams from HTML")
            result
        } catch (e: Exception) {
            Timber.e(e, "Error parsing HTML table")
            null
        }
    }
}
