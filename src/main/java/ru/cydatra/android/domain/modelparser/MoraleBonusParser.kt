/*
 * Declares a suspending parse that turns string content into PlayerMoraleInfo.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.model.player.morale.PlayerMoraleInfo

interface MoraleBonusParser {
    suspend fun parse(content: String): PlayerMoraleInfo
}
