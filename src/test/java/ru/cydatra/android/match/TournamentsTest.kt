/*
 * Walks the tournaments page to each competition screen and checks what the screen shows and what
 * it asked the server for. openTournament opens a tournament's info screen from the grid.
 * openChampionsLeagueSection then taps one of its sections, waits for the season choice and
 * confirms it. Tests cover the national cup with its previous-season arrow and clickable results,
 * the Champions League playoff, qualification and group stage, and a season with no qualification.
 * They also cover the supercup list with its reports.
 */
package ru.cydatra.android.match

import android.view.View
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.allViews
import ru.cydatra.android.chooseAndConfirm
import ru.cydatra.android.confirmDialog
import ru.cydatra.android.model.tournament.TournamentNew
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.cup.CupsActivity
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity
import ru.cydatra.android.presentation.view.tournaments.NewTournamentActivity
import ru.cydatra.android.presentation.view.tournaments.TournamentInfoActivity
import ru.cydatra.android.presentation.view.tournaments.group.GroupTableActivity
import ru.cydatra.android.presentation.view.tournaments.group.TournamentGroupActivity
import ru.cydatra.android.presentation.view.tournaments.qualify.MatchQualifyListActivity
import ru.cydatra.android.presentation.view.team.ClickableListViewForMatchResults
import ru.cydatra.android.signInPastTips
import ru.cydatra.android.textView
import ru.cydatra.stubs.Host

/** The tournaments page of the older main screen: the national cup, the Champions League and the supercups. */
class TournamentsTest : StandInTest() {

    private fun openTournament(tournament: TournamentNew): TournamentInfoActivity {
        val (_, grid) = openTournaments(signInPastTips())
        tapTournament(grid, tournament)
        return Host.followNext() as TournamentInfoActivity
    }

    /** Taps the entry [id] of the Champions League page and confirms the newest season offered. */
    private fun openChampionsLeagueSection(id: Int): android.app.Activity {
        val info = openTournament(TournamentNew.ChampionsLeague)
        // Sections appear only once the info screen has loaded, hence the wait for the view to be
        // shown before clicking it.
        check(Host.waitUntil { info.findViewById<View>(id)?.isShown == true })
        info.findViewById<View>(id).performClick()
        // Seasons 7 and 4 both being listed means the choice dialog is filled; the lambda after
        // check builds its failure message from the screen's texts.
        check(Host.waitUntil { "Сезон 7" in Host.texts(info) && "Сезон 4" in Host.texts(info) }) { Host.texts(info).toString() }
        confirmDialog(info)
        // Returns the bare Activity; callers cast it to the screen they expect, so a wrong section
        // fails with ClassCastException.
        return Host.followNext()
    }

    @Test
    fun federationCupShowsTheSeasonsGamesAndTheEarlierSeason() {
        val (_, grid) = openTournaments(signInPastTips())
        tapTournament(grid, TournamentNew.FederationCup)
        val cups = Host.followNext() as CupsActivity
        assertTrue(Host.waitUntil { "Волна" in Host.texts(cups) })
        val texts = Host.texts(cups)
        assertTrue(texts.toString(), texts.containsAll(listOf("Россия, сезон 7", "КУБОК РОССИИ, СЕЗОН 7", "1/16", "Северная звезда",
            "3 : 0", "Волна", "Заря", "1 : 2", "Металлург", "ХОЗЯЕВА", "ГОСТИ")))
        // single() checks that the cup was requested once, for federation 135 and season 7.
        assertEquals(listOf("135", "7"), server.requestsTo("api/cup_games.php").single().params.let { listOf(it["federationId"], it["season"]) })

        // imageView1 steps back one season.
        cups.findViewById<View>(R.id.imageView1).performClick()
        assertTrue(Host.waitUntil { "Россия, сезон 6" in Host.texts(cups) })
        assertTrue(Host.texts(cups).toString(), Host.texts(cups).containsAll(listOf("Финал", "1 : 1", "ЖЕРЕБЬЁВКА")))
        // Season 6 is the cup's first: there is nothing earlier.
        assertEquals(View.GONE, cups.findViewById<View>(R.id.imageView1).visibility)
    }

    @Test
    fun aCupResultOpensItsReport() {
        val (_, grid) = openTournaments(signInPastTips())
        tapTournament(grid, TournamentNew.FederationCup)
        val cups = Host.followNext() as CupsActivity
        check(Host.waitUntil { "3 : 0" in Host.texts(cups) })
        // Only a result view that is shown and reads "3 : 0" is clicked; first throws if none is
        // found.
        allViews(cups.window.decorView).filterIsInstance<ClickableListViewForMatchResults>().first { it.isShown && it.text.toString() == "3 : 0" }.performClick()
        val report = Host.followNext(30000) as MatchReportActivity
        assertTrue(Host.texts(report).toString(), Host.texts(report).containsAll(listOf("Кубок России, 1/16 финала", "Северная звезда", "Волна")))
        // Report 7706 is the cup tie won 3 : 0.
        assertEquals("7706", server.requestsTo("api/match_report.php").single().params["id"])
    }

    @Test
    fun playoffOfTheChosenSeasonListsItsTies() {
        // textView3 is the playoff section, which opens NewTournamentActivity.
        val cup = openChampionsLeagueSection(R.id.textView3) as NewTournamentActivity
        val texts = Host.texts(cup)
        assertTrue(texts.toString(), texts.containsAll(listOf("Лига чемпионов, сезон 7", "ЛИГА ЧЕМПИОНОВ, СЕЗОН 7", "1/4", "Северная звезда",
            "2 : 0", "Неман", "Даугава", "3 : 1", "1/2", "1 : 1")))
        // The playoff request names the tournament by tournamentKat, while qualification and group
        // stage send the same "lc" as id.
        assertEquals(listOf("lc", "7"), server.requestsTo("api/tournament_playoff.php").single().params.let { listOf(it["tournamentKat"], it["season"]) })
    }

    @Test
    fun qualificationListsItsRoundsAndMatches() {
        // textView5 is the qualification section.
        val qualify = openChampionsLeagueSection(R.id.textView5) as MatchQualifyListActivity
        val texts = Host.texts(qualify)
        assertTrue(texts.toString(), texts.containsAll(listOf("Лига чемпионов, квалификация, сезон 7", "1-й раунд", "0:2", "Металлург",
            "Калев", "Висла", "1:1", "Заря", "2-й раунд", "1:2", "Неман")))
        assertEquals(listOf("lc", "7"), server.requestsTo("api/qualify.php").single().params.let { listOf(it["id"], it["season"]) })
    }

    @Test
    fun aSeasonWithoutQualificationSaysSo() {
        val info = openTournament(TournamentNew.ChampionsLeague)
        check(Host.waitUntil { info.findViewById<View>(R.id.textView5)?.isShown == true })
        info.findViewById<View>(R.id.textView5).performClick()
        check(Host.waitUntil { "Сезон 6" in Host.texts(info) })
        // Season 6 is chosen by its label instead of the newest season that confirmDialog takes.
        chooseAndConfirm(info, "Сезон 6")
        // The refusal is shown on the info screen itself; no activity follows.
        assertTrue(Host.waitUntil { "Невозможно загрузить турнир. Возможно матчи еще не сыграны." in Host.texts(info) })
        // Only one qualification request was made, and it was for season 6.
        assertEquals("6", server.requestsTo("api/qualify.php").single().params["season"])
    }

    @Test
    fun groupStageShowsEachGroupsTableAndItsMatches() {
        // textView4 is the group stage; waiting for a club name means the tables have loaded.
        val groups = openChampionsLeagueSection(R.id.textView4) as GroupTableActivity
        assertTrue(Host.waitUntil { "Калев" in Host.texts(groups) })
        val texts = Host.texts(groups)
        assertTrue(texts.toString(), texts.containsAll(listOf("Лига чемпионов", "Сезон 7, тур 0", "Группа A", "Северная звезда", "Калев", "Висла")))
        assertEquals(listOf("lc", "7"), server.requestsTo("api/group_table.php").single().params.let { listOf(it["id"], it["season"]) })

        // The header menu's group_playoff entry opens the group matches screen.
        pickInHeaderMenu(groups.findViewById(R.id.headerView), groups.getString(R.string.group_playoff))
        val matches = Host.followNext() as TournamentGroupActivity
        val all = Host.texts(matches)
        assertTrue(all.toString(), all.containsAll(listOf("ЛИГА ЧЕМПИОНОВ, ГРУППОВОЙ ЭТАП, СЕЗОН 7", "ГРУППА A", "3:1", "0:2", "ГРУППА B", "2:2")))
    }

    @Test
    fun legionSupercupListsTheSupercupsAndOpensAReport() {
        val (_, grid) = openTournaments(signInPastTips())
        tapTournament(grid, TournamentNew.LegionSupercup)
        val supercups = Host.followNext() as TournamentInfoActivity
        assertTrue(Host.waitUntil { "Даугава" in Host.texts(supercups) })
        val texts = Host.texts(supercups)
        assertTrue(texts.toString(), texts.containsAll(listOf("Суперкубок Легиона", "2:1", "Северная звезда", "Сезон 7", "Неман", "0:1", "Металлург")))
        val row = textView(supercups.window.decorView, "2:1")
        val list = supercups.findViewById<ListView>(R.id.listView1)
        // The text view sits inside a list row, so the loop climbs its parents to the list's
        // direct child, the view that takes the row click. If the text is not inside the list, the
        // cast eventually fails.
        var v: View = row
        while (v.parent !== list) v = v.parent as View
        v.performClick()
        val report = Host.followNext() as MatchReportActivity
        assertTrue(Host.texts(report).toString(), Host.texts(report).containsAll(listOf("Суперкубок Легиона", "Северная звезда", "Даугава")))
        // The clicked supercup is report 7721.
        assertEquals("7721", server.requestsTo("api/match_report.php").single().params["id"])
    }
}
