/*
 * Turns a backslash-separated text record into a TransferInfo linked to the player held in this
 * parser. The first three fields give the transfer tax, an optional list of teams and the current
 * stake. All text after the index from TransferInfo.nthIndexOf becomes the message. The lateinit
 * player must be set before parse is called, or reading it inside the apply block throws
 * UninitializedPropertyAccessException.
 */
package ru.cydatra.android.domain.modelparser.impl

import java.util.regex.Pattern
import javax.inject.Inject
import ru.cydatra.android.domain.modelparser.TransferInfoModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.transfers.TransferInfo
import ru.cydatra.android.model.team.TeamTitle

class TransferInfoModelParserImpl @Inject constructor() : TransferInfoModelParser {

    override lateinit var player: Player

    override suspend fun parse(content: String): TransferInfo? {
        // A record that ModelUtils.isEmpty rejects, or one that is exactly "0", produces no
        // TransferInfo, so callers must handle null.
        if (ModelUtils.isEmpty(content) || content == "0") {
            return null
        }

        // Pattern.quote makes the single backslash a literal separator instead of a regex escape.
        // Trailing empty fields are dropped, so the record needs at least three non-trailing
        // fields for the indexing below.
        val values = content.split(Pattern.quote("\\").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val transferTax = values[0].toInt()

        // The field "0", the field "?" or a digits-only field means no teams. Otherwise
        // "12:Alpha;34:Beta" becomes TeamTitle(12, "Alpha") and TeamTitle(34, "Beta").
        val teams = if (values[1] == "0" || values[1] == "?" || ModelUtils.isDigitsOnly(values[1])) {
            emptyArray()
        } else {
            val teamStrings = values[1].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Array(teamStrings.size) { i ->
                val teamValues = teamStrings[i].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                TeamTitle(teamValues[0].toInt(), teamValues[1])
            }
        }

        val currentStake = values[2].toInt()

        // The message is taken from the raw content, not from values, so backslashes inside the
        // message survive the split above.
        val index = TransferInfo.nthIndexOf(content, "\\", 3)
        val message = content.substring(index + 1)

        val transferInfo = TransferInfo().apply {
            this.player = this@TransferInfoModelParserImpl.player
            this.transferTax = transferTax
            this.currentStake = currentStake
            this.message = message
            this.teams = teams
        }

        return transferInfo
    }
}
