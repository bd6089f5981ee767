/*
 * Feeds a ListView-style widget with one row per entry in the fixed skills list. Each row shows
 * the player's value for that skill (RU), that value scaled by the player's proc (TRU), and the
 * skill name tinted with the player's colour for that skill. The skill list never changes; only
 * the player is replaced, through setPlayer, which redraws every row. getView reads values through
 * getSkillValue, which dereferences mPlayer, so a player must be set before the widget asks for
 * views.
 */
package ru.cydatra.android.presentation.view.player.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.PlayerSkills
import ru.cydatra.android.model.player.PlayerSkills.*

class PlayerSkillAttributeAdapter(
    private var mPlayer: Player?,
    private val mContext: Context?,
    private val skills: List<PlayerSkills>
) : BaseAdapter() {

    // Swaps the player and tells the widget to rebuild all rows; the row count stays at
    // skills.size.
    fun setPlayer(player: Player?) {
        mPlayer = player
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return skills.size
    }

    override fun getItem(position: Int): PlayerSkills {
        return skills[position]
    }

    // The skill list is fixed, so each position also serves as the row id.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given; otherwise inflates a new row without attaching
        // it, since the widget adds the row itself.
        val view = convertView ?: LayoutInflater.from(mContext).inflate(
            R.layout.row_player_skill_attribute, parent, false
        )

        val skill = getItem(position)

        val skillName = view.findViewById<TextView>(R.id.skill_name)
        val skillRu = view.findViewById<TextView>(R.id.skill_ru)
        val skillTru = view.findViewById<TextView>(R.id.skill_tru)

        val ruValue = getSkillValue(skill)
        skillRu.text = ruValue.toString()
        // TRU is RU times proc, rounded to the nearest whole number: RU 20 with a proc of 0.9
        // gives 18.
        skillTru.text = Math.round(ruValue * mPlayer!!.proc).toString()
        // ObjectResourceMapper maps the skill to a string resource id, which is then resolved
        // through the context.
        skillName.text = mContext!!.getString(ObjectResourceMapper.getString(skill))

        // Устанавливаем цвет из HTML-тегов
        val skillColor = mPlayer!!.getSkillColor(skill)
        // Both branches set a colour because a reused row may still carry the previous skill's
        // tint.
        if (skillColor != null) {
            // Names are matched case-insensitively, so "Red" and "RED" get the same fixed shade.
            // Any other text is passed to Color.parseColor, and the row falls back to white when
            // that call throws.
            val colorInt = when (skillColor.lowercase()) {
                "red" -> Color.parseColor("#FF6B6B")
                "blue" -> Color.parseColor("#4A90E2")
                "green" -> Color.parseColor("#50C878")
                else -> {
                    // Попытка парсинга как hex цвета
                    try {
                        Color.parseColor(skillColor)
                    } catch (e: Exception) {
                        Color.parseColor("#FFFFFF") // Белый по умолчанию
                    }
                }
            }
            skillName.setTextColor(colorInt)
        } else {
            // Если цвет не найден, используем белый (обычный цвет)
            skillName.setTextColor(Color.parseColor("#FFFFFF"))
        }

        return view
    }

    // Maps each enum constant to its Player field. The when has no else, so adding a PlayerSkills
    // constant stops compilation until the new constant gets a branch here.
    private fun getSkillValue(skill: PlayerSkills): Int {
        return when (skill) {
            STAT_INDEX_NAVES -> mPlayer!!.c_naves
            STAT_INDEX_DRIBLING -> mPlayer!!.c_dribling
            STAT_INDEX_HEAD -> mPlayer!!.c_head
            STAT_INDEX_DALNY_UDAR -> mPlayer!!.c_dalny_udar
            STAT_INDEX_UDAR -> mPlayer!!.c_udar
            STAT_INDEX_OPEKA -> mPlayer!!.c_opeka
            STAT_INDEX_PAS -> mPlayer!!.c_pas
            STAT_INDEX_PENALTY -> mPlayer!!.c_penalty
            STAT_INDEX_SHTRAFNIE -> mPlayer!!.c_shtrafnie
            STAT_INDEX_UGLOVIE -> mPlayer!!.c_uglovie
            STAT_INDEX_OTBOR -> mPlayer!!.c_otbor
            STAT_INDEX_TEHNIKA -> mPlayer!!.c_tehnika
            STAT_INDEX_VIBOR_POZ -> mPlayer!!.c_vibor_poz
            STAT_INDEX_RABOTOSPOSOBNOST -> mPlayer!!.c_rabotosposobnost

            STAT_INDEX_SKOROST -> mPlayer!!.c_skorost
            STAT_INDEX_MOSCH -> mPlayer!!.c_mosch
            STAT_INDEX_VINOSLIVOST -> mPlayer!!.c_vinoslivost

            STAT_INDEX_VIDENIE_POLYA -> mPlayer!!.c_videnie_polya
            STAT_INDEX_KONROL_MYACHA -> mPlayer!!.c_konrol_myacha //контроль мяча
            STAT_INDEX_LIDERSTVO -> mPlayer!!.c_liderstvo

            // Goalkeeper skills read the separate c_goalkeeper_* fields, not the outfield fields
            // with similar names.
            STAT_INDEX_G_VIBOR_POZ -> mPlayer!!.c_goalkeeper_vibor_poz
            STAT_INDEX_G_REAKCIA -> mPlayer!!.c_goalkeeper_reakcia
            STAT_INDEX_G_IGRA_NA_VIHODAH -> mPlayer!!.c_goalkeeper_igra_na_vihodah
            STAT_INDEX_G_IGRA_RUKAMI -> mPlayer!!.c_goalkeeper_igra_rukami
        }
    }
}
