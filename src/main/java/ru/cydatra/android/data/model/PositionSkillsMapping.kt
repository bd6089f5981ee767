/*
 * Maps a player position code and a skill to one of three display colours, and gives the order in
 * which a position's skills are listed. Four fixed maps, one per position group, hold the colour
 * of each skill. getSkillColor upper-cases the position, picks one of those maps and reads the
 * skill from it, using RED whenever nothing matches. getSkillsForPosition picks one of two fixed
 * orders instead: a goalkeeper order or a field-player order. Neither method changes any state, so
 * calls can come in any order and from any caller.
 */
package ru.cydatra.android.data.model

import ru.cydatra.android.model.player.PlayerSkills

/**
 * Holds no mutable state; the four maps are built once, when the object is first accessed, and are
 * only read after that.
 */
object PositionSkillsMapping {
    
    // Цвета для различных навыков в зависимости от позиции
    private val gkSkills = mapOf(
        // Голкипинг (GREEN)
        PlayerSkills.STAT_INDEX_KONROL_MYACHA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_LIDERSTVO to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_G_VIBOR_POZ to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_G_REAKCIA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI to SkillColor.GREEN,

        // Остальные (BLUE)
        PlayerSkills.STAT_INDEX_PENALTY to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_SHTRAFNIE to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_UGLOVIE to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_TEHNIKA to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_SKOROST to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_VINOSLIVOST to SkillColor.BLUE,

        // RED - все остальные полевые и защитные навыки
        PlayerSkills.STAT_INDEX_NAVES to SkillColor.RED,
        PlayerSkills.STAT_INDEX_DRIBLING to SkillColor.RED,
        PlayerSkills.STAT_INDEX_HEAD to SkillColor.RED,
        PlayerSkills.STAT_INDEX_DALNY_UDAR to SkillColor.RED,
        PlayerSkills.STAT_INDEX_UDAR to SkillColor.RED,
        PlayerSkills.STAT_INDEX_OPEKA to SkillColor.RED,
        PlayerSkills.STAT_INDEX_PAS to SkillColor.RED,
        PlayerSkills.STAT_INDEX_OTBOR to SkillColor.RED,
        PlayerSkills.STAT_INDEX_VIBOR_POZ to SkillColor.RED,
        PlayerSkills.STAT_INDEX_MOSCH to SkillColor.RED,
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA to SkillColor.RED
    )

    // CD, LD, RD
    private val defenderSkills = mapOf(
        // GREEN
        PlayerSkills.STAT_INDEX_OPEKA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_PENALTY to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_SHTRAFNIE to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_UGLOVIE to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_OTBOR to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_TEHNIKA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_SKOROST to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_MOSCH to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_VINOSLIVOST to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_KONROL_MYACHA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_LIDERSTVO to SkillColor.GREEN,

        // BLUE
        PlayerSkills.STAT_INDEX_HEAD to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_PAS to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_VIBOR_POZ to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA to SkillColor.BLUE,

        // RED
        PlayerSkills.STAT_INDEX_NAVES to SkillColor.RED,
        PlayerSkills.STAT_INDEX_DRIBLING to SkillColor.RED,
        PlayerSkills.STAT_INDEX_DALNY_UDAR to SkillColor.RED,
        PlayerSkills.STAT_INDEX_UDAR to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_VIBOR_POZ to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_REAKCIA to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI to SkillColor.RED
    )

    // CM, LM, RM
    private val midfielderSkills = mapOf(
        // GREEN
        PlayerSkills.STAT_INDEX_NAVES to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_DALNY_UDAR to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_PAS to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_PENALTY to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_SHTRAFNIE to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_UGLOVIE to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_TEHNIKA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_SKOROST to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_VINOSLIVOST to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_KONROL_MYACHA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_LIDERSTVO to SkillColor.GREEN,

        // BLUE
        PlayerSkills.STAT_INDEX_DRIBLING to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_UDAR to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_OTBOR to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST to SkillColor.BLUE,

        // RED
        PlayerSkills.STAT_INDEX_HEAD to SkillColor.RED,
        PlayerSkills.STAT_INDEX_OPEKA to SkillColor.RED,
        PlayerSkills.STAT_INDEX_VIBOR_POZ to SkillColor.RED,
        PlayerSkills.STAT_INDEX_MOSCH to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_VIBOR_POZ to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_REAKCIA to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI to SkillColor.RED
    )

    // FW
    private val forwardSkills = mapOf(
        // GREEN
        PlayerSkills.STAT_INDEX_DRIBLING to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_HEAD to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_UDAR to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_PENALTY to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_SHTRAFNIE to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_UGLOVIE to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_TEHNIKA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_VIBOR_POZ to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_SKOROST to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_VINOSLIVOST to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_KONROL_MYACHA to SkillColor.GREEN,
        PlayerSkills.STAT_INDEX_LIDERSTVO to SkillColor.GREEN,

        // BLUE
        PlayerSkills.STAT_INDEX_DALNY_UDAR to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_PAS to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_MOSCH to SkillColor.BLUE,
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA to SkillColor.BLUE,

        // RED
        PlayerSkills.STAT_INDEX_NAVES to SkillColor.RED,
        PlayerSkills.STAT_INDEX_OPEKA to SkillColor.RED,
        PlayerSkills.STAT_INDEX_OTBOR to SkillColor.RED,
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_VIBOR_POZ to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_REAKCIA to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH to SkillColor.RED,
        PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI to SkillColor.RED
    )

    /**
     * Picks a colour map by position group, then looks the skill up in it. Example: position "cm"
     * becomes "CM", which selects the midfielder map, so STAT_INDEX_PAS yields GREEN; for "FW" the
     * same skill yields BLUE, and for "GK" it yields RED.
     */
    fun getSkillColor(position: String?, skill: PlayerSkills): SkillColor {
        // A null position gives RED for every skill without reading any map. An unrecognised
        // position is treated differently, as shown below.
        if (position == null) return SkillColor.RED
        // Matching uses the upper-cased string only and does no trimming, so " GK" with a space
        // does not match "GK". Any value outside the eight listed codes falls through to the
        // defender map rather than to RED.
        val skillsMap = when (position.uppercase()) {
            "GK" -> gkSkills  // Goalkeeper
            "CD", "LD", "RD" -> defenderSkills  // Center Defender, Left Defender, Right Defender
            "CM", "LM", "RM" -> midfielderSkills  // Center Midfielder, Left Midfielder, Right Midfielder
            "FW" -> forwardSkills  // Forward
            else -> defenderSkills
        }
        // Each of the four maps lists the same 24 skills, so this RED fallback is reached only for
        // a skill missing from all of them.
        return skillsMap[skill] ?: SkillColor.RED
    }

    /**
     * Returns the order in which skills are shown for a position. Only "GK", in any letter case,
     * gets the 24-entry goalkeeper list. Every other value, null included, gets the 20-entry field
     * list, which leaves out the four STAT_INDEX_G_ skills. For a null position, getSkillColor
     * paints all these skills RED.
     */
    fun getSkillsForPosition(position: String?): List<PlayerSkills> {
        // The safe call turns a null position into a null subject, which matches no branch except
        // else.
        return when (position?.uppercase()) {
            "GK" -> getGoalkeeperSkills()
            else -> getFieldPlayerSkills()
        }
    }

    /**
     * Entries are grouped by their colour in the goalkeeper map: the six GREEN ones first (the
     * four STAT_INDEX_G_ skills, then ball control and leadership), then the seven BLUE ones, then
     * the eleven RED ones. A new list is built on every call.
     */
    private fun getGoalkeeperSkills() = listOf(
        // Голкипинг
        PlayerSkills.STAT_INDEX_G_VIBOR_POZ,
        PlayerSkills.STAT_INDEX_G_REAKCIA,
        PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH,
        PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI,
        PlayerSkills.STAT_INDEX_KONROL_MYACHA,
        PlayerSkills.STAT_INDEX_LIDERSTVO,
        PlayerSkills.STAT_INDEX_PENALTY,
        PlayerSkills.STAT_INDEX_SHTRAFNIE,
        PlayerSkills.STAT_INDEX_UGLOVIE,
        PlayerSkills.STAT_INDEX_TEHNIKA,
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST,
        PlayerSkills.STAT_INDEX_SKOROST,
        PlayerSkills.STAT_INDEX_VINOSLIVOST,
        PlayerSkills.STAT_INDEX_NAVES,
        PlayerSkills.STAT_INDEX_DRIBLING,
        PlayerSkills.STAT_INDEX_HEAD,
        PlayerSkills.STAT_INDEX_DALNY_UDAR,
        PlayerSkills.STAT_INDEX_UDAR,
        PlayerSkills.STAT_INDEX_OPEKA,
        PlayerSkills.STAT_INDEX_PAS,
        PlayerSkills.STAT_INDEX_OTBOR,
        PlayerSkills.STAT_INDEX_VIBOR_POZ,
        PlayerSkills.STAT_INDEX_MOSCH,
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA
    )

    /**
     * Lists the same 20 skills that follow the STAT_INDEX_G_ entries in the goalkeeper list, but
     * in a different order and not grouped by colour. Each entry's colour depends on which field
     * map getSkillColor chooses for the position. A new list is built on every call.
     */
    private fun getFieldPlayerSkills() = listOf(
        // Полевые навыки
        PlayerSkills.STAT_INDEX_NAVES,
        PlayerSkills.STAT_INDEX_DRIBLING,
        PlayerSkills.STAT_INDEX_HEAD,
        PlayerSkills.STAT_INDEX_DALNY_UDAR,
        PlayerSkills.STAT_INDEX_UDAR,
        PlayerSkills.STAT_INDEX_OPEKA,
        PlayerSkills.STAT_INDEX_PAS,
        PlayerSkills.STAT_INDEX_PENALTY,
        PlayerSkills.STAT_INDEX_SHTRAFNIE,
        PlayerSkills.STAT_INDEX_UGLOVIE,
        PlayerSkills.STAT_INDEX_OTBOR,
        PlayerSkills.STAT_INDEX_TEHNIKA,
        PlayerSkills.STAT_INDEX_VIBOR_POZ,
        PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST,
        PlayerSkills.STAT_INDEX_SKOROST,
        PlayerSkills.STAT_INDEX_MOSCH,
        PlayerSkills.STAT_INDEX_VINOSLIVOST,
        PlayerSkills.STAT_INDEX_VIDENIE_POLYA,
        PlayerSkills.STAT_INDEX_KONROL_MYACHA,
        PlayerSkills.STAT_INDEX_LIDERSTVO
    )
}
