/*
 * Loads a team's training plan, holds it for editing, and posts it back. loadTrainings fetches a
 * backslash-separated text, reads four group settings and then a semicolon list of
 * player:group:individual entries, and resolves each player id against the session's team. The
 * three arrays share one index per entry, and the setters write straight into them.
 * updateTrainings turns the same arrays plus the four group values into form fields, posts them,
 * and returns the reply with all HTML removed.
 */
package ru.cydatra.android.model.player.training

import java.io.IOException
import java.io.Serializable
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.WrongPlayerIDException

/**
 * The arrays are stored by reference. Both index arrays must be at least as long as mPlayers,
 * because updateTrainings reads them by player position.
 */
class PlayerTraining(
    private val mPlayers: Array<Player?>,
    private val mGroupIndexes: IntArray,
    private val mIndivIndexes: IntArray,
    group1: Int,
    group2: Int,
    group3: Int,
    group4: Int
) : Serializable {

    var group1: Int
    var group2: Int
    var group3: Int
    var group4: Int

    init {
        this.group1 = group1
        this.group2 = group2
        this.group3 = group3
        this.group4 = group4
    }

    fun getPlayers(): Array<Player?> = mPlayers

    fun getGroupIndex(index: Int): Int = mGroupIndexes[index]

    fun setGroupIndex(index: Int, value: Int) {
        mGroupIndexes[index] = value
    }

    fun getIndivIndex(index: Int): Int = mIndivIndexes[index]

    fun setIndivIndex(index: Int, value: Int) {
        mIndivIndexes[index] = value
    }

    fun getPlayer(index: Int): Player? = mPlayers[index]

    @Throws(IOException::class)
    fun updateTrainings(sessionData: SessionData): String {
        val pairs = mutableListOf<KeyValuePair>()
        // Unresolved (null) slots are skipped, so their indexes are not sent. Each resolved player
        // adds two fields keyed by its id: player 42 with group index 3 and individual index 7
        // gives trn2_42=3 and skill_42=7.
        mPlayers.forEachIndexed { index, player ->
            if (player == null) return@forEachIndexed
            pairs += KeyValuePair("trn2_${player.id}", mGroupIndexes[index].toString())
            pairs += KeyValuePair("skill_${player.id}", mIndivIndexes[index].toString())
        }
        // The four group settings are sent on every save, after the player fields.
        pairs += KeyValuePair("training_gr1", group1.toString())
        pairs += KeyValuePair("training_gr2", group2.toString())
        pairs += KeyValuePair("training_gr3", group3.toString())
        pairs += KeyValuePair("training_gr4", group4.toString())

        val response = CydatraClient2.executeRequest(
            sessionData,
            "/load/team/training/save.php",
            HttpMethod.Post,
            *pairs.toTypedArray()
        )
        // Safelist.none() strips every tag, leaving only the reply's text.
        return Jsoup.clean(response, Safelist.none())
    }

    companion object {
        private const val serialVersionUID = 1L

        @JvmStatic
        @Throws(IOException::class)
        fun loadTrainings(sessionData: SessionData): PlayerTraining {
            val code = CydatraClient2.executeRequest(
                sessionData,
                "/api/trainings.php",
                HttpMethod.Get
            )

            // The pattern matches one literal backslash, and trailing empty pieces are dropped.
            // Fewer than five pieces makes the indexing below throw. A non-numeric group value
            // throws NumberFormatException.
            val groups = code.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val group1 = groups[0].toInt()
            val group2 = groups[1].toInt()
            val group3 = groups[2].toInt()
            val group4 = groups[3].toInt()

            // For example, "5:2:7;" yields one entry: player id 5, group index 2, individual index
            // 7.
            val playersData = groups[4].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val players = arrayOfNulls<Player>(playersData.size)
            val groupIndexes = IntArray(players.size)
            val indivIndexes = IntArray(players.size)

            for (i in playersData.indices) {
                val data = playersData[i].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val playerId = data[0].toInt()
                try {
                    // A null team leaves the slot null through the safe call, and so does a
                    // WrongPlayerIDException. The indexes are still stored, so every position
                    // keeps matching the order of the response.
                    players[i] = sessionData.team?.findPlayer(playerId)
                } catch (e: WrongPlayerIDException) {
                    // player is not in the team; the slot stays empty
                }

                // Entries with fewer than three parts throw here, because there is no bounds
                // check.
                groupIndexes[i] = data[1].toInt()
                indivIndexes[i] = data[2].toInt()
            }

            return PlayerTraining(
                players,
                groupIndexes,
                indivIndexes,
                group1,
                group2,
                group3,
                group4
            )
        }
    }
}
