/*
 * Covers the trainings list, the skills table and the skill changes page, each opened from the
 * drawer after sign-in, and the trainings list also from the club screen's header menu. The
 * trainings tests change choices through dialogs, save, and then read the form fields recorded for
 * save.php. The group fields are training_gr1 to training_gr4, and each player's choice is sent as
 * trn2_<id> with its skill as skill_<id>. A player's individual screen returns its result to the
 * list through receiveResult before the list is saved.
 */
package ru.cydatra.android.training

import android.view.View
import android.widget.Button
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.headerOf
import ru.cydatra.android.openFromDrawer
import ru.cydatra.android.pickInDialog
import ru.cydatra.android.pickInHeaderMenu
import ru.cydatra.android.presentation.view.player.training.TrainingActivity
import ru.cydatra.android.presentation.view.player.training.TrainingIndividual
import ru.cydatra.android.presentation.view.training.PlayerSkillsActivity
import ru.cydatra.android.presentation.view.training.SkillChangesActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.signInPastTips
import ru.cydatra.stubs.Host

/** Trainings, the skills table and the recent skill changes, from the drawer's training section. */
class TrainingTest : StandInTest() {

    private fun openTrainings(): TrainingActivity =
        openFromDrawer(signInPastTips(), R.id.nav_training_list, "#4 Денис Орлов") as TrainingActivity

    /** The player row of [name] in the trainings list. */
    private fun row(trainings: TrainingActivity, name: String): View {
        val list = trainings.findViewById<ListView>(R.id.listView1)
        // Only rows currently laid out are searched; first throws if none of them names the
        // player.
        return (0 until list.childCount).map(list::getChildAt).first { row -> Host.texts(row).any { name in it } }
    }

    @Test
    fun trainingsShowTheGroupsAndSaveAChangedGroup() {
        val trainings = openTrainings()
        assertTrue(Host.texts(trainings).containsAll(listOf("Мяч", "5×5 большое", "Удары", "Тактика")))
        // tableRow1 opens the dialog for the first group; button1 saves the whole form.
        trainings.findViewById<View>(R.id.tableRow1).performClick()
        pickInDialog(trainings, trainings.getString(R.string.training_group_tactics))
        trainings.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { "Тренировки сохранены" in Host.texts(trainings) })
        val sent = server.requestsTo("load/team/training/save.php").single().params
        // The first group becomes 9, the value sent for the tactics choice, which the fourth group
        // already had.
        assertEquals(listOf("9", "1", "5", "9"), (1..4).map { sent["training_gr$it"] })
        // Player 5002's own choice and skill stay at 2 and 6.
        assertEquals(listOf("2", "6"), listOf(sent["trn2_5002"], sent["skill_5002"]))
        // One trn2_ field per player, twelve in all.
        assertEquals(12, sent.keys.count { it.startsWith("trn2_") })
    }

    @Test
    fun theClubScreensMenuOpensTheTrainingsToo() {
        val main = signInPastTips()
        // menudrawerButton2 opens the club screen, which must show the club name before its menu
        // is used.
        main.findViewById<View>(R.id.menudrawerButton2).performClick()
        val club = Host.followNext() as TeamActivity
        check(Host.waitUntil { "Поморье" in Host.texts(club) })
        pickInHeaderMenu(headerOf(club), club.getString(R.string.trainings))
        val trainings = Host.followNext() as TrainingActivity
        assertTrue(Host.waitUntil { Host.texts(trainings).containsAll(listOf("Мяч", "5×5 большое", "#4 Денис Орлов")) })
        // Reaching the trainings this way makes exactly one trainings request.
        assertEquals(1, server.requestsTo("api/trainings.php").size)
    }

    @Test
    fun aPlayersIndividualTrainingComesBackToTheListAndIsSent() {
        val trainings = openTrainings()
        // Each player row has its own button1, which opens that player's individual training.
        row(trainings, "Денис Орлов").findViewById<Button>(R.id.button1).performClick()
        val individual = Host.followNext() as TrainingIndividual
        assertTrue(Host.texts(individual).containsAll(listOf(
            individual.getString(R.string.training_group2), individual.getString(R.string.player_c_opeka))))
        individual.findViewById<View>(R.id.tableRow1).performClick()
        pickInDialog(individual, individual.getString(R.string.training_group4))
        individual.findViewById<View>(R.id.tableRow2).performClick()
        pickInDialog(individual, individual.getString(R.string.player_c_skorost))
        individual.findViewById<Button>(R.id.button1).performClick()
        val result = shadowOf(individual)
        // The individual screen's result reaches the list before the list's own save button is
        // pressed.
        shadowOf(trainings).receiveResult(individual.intent, result.resultCode, result.resultIntent)
        trainings.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { server.requestsTo("load/team/training/save.php").isNotEmpty() })
        val sent = server.requestsTo("load/team/training/save.php").single().params
        // Player 5002's changed choices are sent as 4 and 15.
        assertEquals(listOf("4", "15"), listOf(sent["trn2_5002"], sent["skill_5002"]))
        // Player 5001, left unchanged, keeps 1 and 23.
        assertEquals(listOf("1", "23"), listOf(sent["trn2_5001"], sent["skill_5001"]))
    }

    @Test
    fun aGoalkeepersStoredTaskIsShownInItsDisplayOrder() {
        val trainings = openTrainings()
        row(trainings, "Олег Воронов").findViewById<Button>(R.id.button1).performClick()
        val individual = Host.followNext() as TrainingIndividual
        // The goalkeeper's stored task 23 stands 19th in the list.
        assertTrue(Host.texts(individual).toString(), individual.getString(R.string.player_c_kontrol_myacha) in Host.texts(individual))
    }

    @Test
    fun skillsTableListsThePlayersSortedByPositionWithTheirSkills() {
        val skills = openFromDrawer(signInPastTips(), R.id.nav_training_skills, "Олег Воронов") as PlayerSkillsActivity
        val texts = Host.texts(skills)
        // GK, LD, CD, RD, LM, CM, RM, FW; by id within a position (the page lists them unsorted).
        val names = listOf("Олег Воронов", "Даниил Козлов", "Никита Кузнецов", "Денис Орлов", "Павел Смирнов", "Алексей Попов",
            "Иван Волков", "Максим Лебедев", "Егор Фёдоров", "Кирилл Зайцев", "Артём Ковалёв", "Михаил Ершов")
        // Filtering to the names makes the check ignore every other text while still testing their
        // order.
        assertEquals(names, texts.filter { it in names })
        // Лебедев's row: his position, then his first skills (crosses, dribbling, heading).
        val lebedev = texts.indexOf("Максим Лебедев")
        // The four texts after the name are his position and his first three skill values.
        assertEquals(listOf("CM", "50", "60", "45"), texts.subList(lebedev + 1, lebedev + 5))
        assertFalse(texts.any { "Всего игроков" in it })
        // The table asks the server for sort 0.
        assertEquals("0", server.requestsTo("load/team/players_list_skills.php").single().params["sort"])
    }

    @Test
    fun skillChangesShowOnlyTheRaisedSkills() {
        val changes = openFromDrawer(signInPastTips(), R.id.nav_training_skill_change, "Кирилл Зайцев") as SkillChangesActivity
        val texts = Host.texts(changes)
        assertTrue(texts.toString(), texts.containsAll(listOf("Скорость: ⬆️ 2", "Максим Лебедев", "Пас: ⬆️ 1")))
        // A player with no raised skill gets no entry.
        assertFalse(texts.toString(), "Артём Ковалёв" in texts)
    }
}
