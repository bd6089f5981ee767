/*
 * Builds one list row per PlayerSkills constant, in the enum's declaration order, for the player
 * it currently holds. Each row shows a localized label and a "current/max" value: getView produces
 * the row and asks getSkillForIndex for the value text. getView also shows a plus or minus marker
 * taken from the player's statPlus and statMinus lists. setPlayer only swaps the reference, so the
 * caller must refresh the list afterwards. Both mPlayer and mContext are dereferenced with !!, so
 * both must be set before any row is drawn.
 */
package ru.cydatra.android.presentation.view.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.PlayerSkills

/**
 * mPlayer is nullable and can be replaced through setPlayer, but every row lookup asserts it is
 * non-null.
 */
class PlayerSkillsAdapter(private var mPlayer: Player?, private val mContext: Context?) : BaseAdapter() {
    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep the old player's values
     * until the caller notifies the list.
     */
    fun setPlayer(player: Player?) {
        mPlayer = player
    }

    /**
     * The row count comes only from the enum, whatever the player holds, so position is always a
     * valid PlayerSkills ordinal.
     */
    override fun getCount(): Int {
        return PlayerSkills.values().size
    }

    override fun getItem(position: Int): PlayerSkills {
        return PlayerSkills.values()[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        // A row is inflated only when there is no recycled view to reuse, and it is inflated with
        // no parent attached.
        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            convertView = inflater.inflate(R.layout.row_player_stat, null)
        }
        val textView = convertView?.findViewById<View>(R.id.textView1) as TextView
        val imageView = convertView?.findViewById<View>(R.id.imageView1) as ImageView
        textView.text =
            mContext!!.getString(ObjectResourceMapper.getString(getItem(position))) + ": " + getSkillForIndex(PlayerSkills.values()[position])
        // The marker is reset on every bind because a recycled row may still show another row's
        // plus or minus image.
        imageView.visibility = View.INVISIBLE
        // statPlus/statMinus hold 1-based skill positions
        val pos = position + 1
        // A null list counts as "no marker" through the == true check. If a position is in both
        // lists, the minus check runs second, so its image wins.
        if (mPlayer!!.statPlus?.contains(pos) == true) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.plus)
        }
        if (mPlayer!!.statMinus?.contains(pos) == true) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(R.drawable.minus)
        }
        return convertView
    }

    /**
     * Each branch multiplies the stored stat by proc and rounds the product half up, then appends
     * "/" and the unscaled stat. For example, c_naves 80 with proc 0.75 gives "60/80", and 81 with
     * proc 0.5 gives 40.5, which is shown as "41/81".
     */
    private fun getSkillForIndex(index: PlayerSkills): String {
        val value: String
        value = if (index === PlayerSkills.STAT_INDEX_NAVES) {
            Math.round(mPlayer!!.c_naves * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_naves
        } else if (index === PlayerSkills.STAT_INDEX_DRIBLING) {
            Math.round(mPlayer!!.c_dribling * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_dribling
        } else if (index === PlayerSkills.STAT_INDEX_HEAD) {
            Math.round(mPlayer!!.c_head * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_head
        } else if (index === PlayerSkills.STAT_INDEX_DALNY_UDAR) {
            Math.round(mPlayer!!.c_dalny_udar * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_dalny_udar
        } else if (index === PlayerSkills.STAT_INDEX_UDAR) {
            Math.round(mPlayer!!.c_udar * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_udar
        } else if (index === PlayerSkills.STAT_INDEX_OPEKA) {
            Math.round(mPlayer!!.c_opeka * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_opeka
        } else if (index === PlayerSkills.STAT_INDEX_PAS) {
            Math.round(mPlayer!!.c_pas * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_pas
        } else if (index === PlayerSkills.STAT_INDEX_PENALTY) {
            Math.round(mPlayer!!.c_penalty * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_penalty
        } else if (index === PlayerSkills.STAT_INDEX_SHTRAFNIE) {
            Math.round(mPlayer!!.c_shtrafnie * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_shtrafnie
        } else if (index === PlayerSkills.STAT_INDEX_UGLOVIE) {
            Math.round(mPlayer!!.c_uglovie * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_uglovie
        } else if (index === PlayerSkills.STAT_INDEX_OTBOR) {
            Math.round(mPlayer!!.c_otbor * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_otbor
        } else if (index === PlayerSkills.STAT_INDEX_TEHNIKA) {
            Math.round(mPlayer!!.c_tehnika * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_tehnika
        } else if (index === PlayerSkills.STAT_INDEX_VIBOR_POZ) {
            Math.round(mPlayer!!.c_vibor_poz * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_vibor_poz
        } else if (index === PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST) {
            Math.round(mPlayer!!.c_rabotosposobnost * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_rabotosposobnost
        } else if (index === PlayerSkills.STAT_INDEX_SKOROST) {
            Math.round(mPlayer!!.c_skorost * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_skorost
        } else if (index === PlayerSkills.STAT_INDEX_MOSCH) {
            Math.round(mPlayer!!.c_mosch * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_mosch
        } else if (index === PlayerSkills.STAT_INDEX_VINOSLIVOST) {
            Math.round(mPlayer!!.c_vinoslivost * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_vinoslivost
        } else if (index === PlayerSkills.STAT_INDEX_VIDENIE_POLYA) {
            Math.round(mPlayer!!.c_videnie_polya * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_videnie_polya
        } else if (index === PlayerSkills.STAT_INDEX_KONROL_MYACHA) {
            Math.round(mPlayer!!.c_konrol_myacha * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_konrol_myacha
        } else if (index === PlayerSkills.STAT_INDEX_LIDERSTVO) {
            Math.round(mPlayer!!.c_liderstvo * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_liderstvo
        } else if (index === PlayerSkills.STAT_INDEX_G_VIBOR_POZ) {
            Math.round(mPlayer!!.c_goalkeeper_vibor_poz * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_goalkeeper_vibor_poz
        } else if (index === PlayerSkills.STAT_INDEX_G_REAKCIA) {
            Math.round(mPlayer!!.c_goalkeeper_reakcia * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_goalkeeper_reakcia
        } else if (index === PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH) {
            Math.round(mPlayer!!.c_goalkeeper_igra_na_vihodah * mPlayer!!.proc)
                .toString() + "/" + mPlayer!!.c_goalkeeper_igra_na_vihodah
        } else if (index === PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI) {
            Math.round(mPlayer!!.c_goalkeeper_igra_rukami * mPlayer!!.proc).toString() + "/" + mPlayer!!.c_goalkeeper_igra_rukami
        } else {
            // This is reached only by a PlayerSkills constant that has no branch above. Adding a
            // constant without a matching branch makes getView throw for that row.
            throw AssertionError()
        }
        return value
    }
}
