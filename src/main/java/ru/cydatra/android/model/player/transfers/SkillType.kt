/*
 * Defines the player skills, each tied to a string resource for its display name and flagged as a
 * goalkeeper skill or not. The companion splits the entries into field-player and goalkeeper lists
 * by that flag.
 */
package ru.cydatra.android.model.player.transfers

import ru.cydatra.android.R

enum class SkillType(val displayNameResId: Int, val isGoalkeeperSkill: Boolean = false) {

    /** 	Навыки полевых игроков */
    CROSSES(R.string.player_c_naves),

    DRIBBLING(R.string.player_c_dribling),

    HEADING(R.string.player_c_golova),

    LONG_SHOT(R.string.player_c_dalny_udar),

    FINISHING(R.string.player_c_udar),

    MARKING(R.string.player_c_opeka),

    PASSING(R.string.player_c_pas),

    PENALTY(R.string.player_c_penalty),

    FREE_KICKS(R.string.player_c_shtrafn),

    CORNERS(R.string.player_c_uglovie),

    TACKLING(R.string.player_c_otbor),

    TECHNIQUE(R.string.player_c_tehnika),

    POSITIONING(R.string.player_c_vibor_pos),

    WORK_RATE(R.string.player_c_rabotosposobnost),

    PACE(R.string.player_c_skorost),

    STRENGTH(R.string.player_c_mosch),

    STAMINA(R.string.player_c_vinoslivost),

    VISION(R.string.player_c_videnie_polya),

    BALL_CONTROL(R.string.player_c_kontrol_myacha),

    LEADERSHIP(R.string.player_c_liderstvo),

    /** Навыки вратарей */
    GK_POSITIONING(R.string.player_c_vibor_pos_vrat, true),

    GK_REFLEXES(R.string.player_c_reakcia_vrat, true),

    GK_COMING(R.string.player_c_igra_na_vihodah_vrat, true),

    GK_HANDLING(R.string.player_c_igra_rukami_vrat, true),
    ;

    companion object {
        /**
         * Both lists are built once, when the companion is initialised, and keep declaration
         * order. The flag defaults to false, so every entry declared without a second argument
         * falls into this list.
         */
        val fieldPlayerSkills: List<SkillType> = SkillType.entries.filter { !it.isGoalkeeperSkill }
        val goalkeeperSkills: List<SkillType> = SkillType.entries.filter { it.isGoalkeeperSkill }
    }
}
