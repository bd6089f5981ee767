/*
 * Lists one row per PlayerStats constant, showing a localized label and the player's value, in the
 * same row layout the skills list uses. getView binds the row and getStatForIndex formats the
 * value. Most values are plain toString. Contract gets a text suffix, the three money fields go
 * through the shared decimal format with "$" appended, and a null school name becomes empty text.
 * The marker image in the layout is always hidden here, and mPlayer and mContext must be non-null
 * before any row is drawn.
 */
package ru.cydatra.android.presentation.view.player

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.PlayerStats

class PlayerStatsAdapter(private var mPlayer: Player?, private val mContext: Context?) : BaseAdapter() {
    /**
     * Only replaces the reference, so the caller must notify the list for visible rows to change.
     */
    fun setPlayer(player: Player?) {
        mPlayer = player
    }

    /**
     * The row count and order come solely from the PlayerStats enum.
     */
    override fun getCount(): Int {
        return PlayerStats.values().size
    }

    override fun getItem(position: Int): PlayerStats {
        return PlayerStats.values()[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        // A new row is inflated with no parent only when the list has no recycled view to reuse.
        if (convertView == null) {
            val inflater = LayoutInflater.from(mContext)
            convertView = inflater.inflate(R.layout.row_player_stat, null)
        }
        val textView = convertView?.findViewById<View>(R.id.textView1) as TextView
        val imageView = convertView?.findViewById<View>(R.id.imageView1) as ImageView
        textView.text =
            mContext!!.getString(ObjectResourceMapper.getString(getItem(position))) + ": " + getStatForIndex(PlayerStats.values()[position])
        // The shared layout has a marker image, but this list has no plus or minus data and never
        // shows it.
        imageView.visibility = View.INVISIBLE
        return convertView
    }

    /**
     * Each enum constant is matched by identity against one branch in turn, and the matching
     * branch returns its text.
     */
    private fun getStatForIndex(index: PlayerStats): String {
        val value: String
        value = if (index === PlayerStats.STAT_INDEX_AGE) {
            mPlayer!!.age.toString()
        } else if (index === PlayerStats.STAT_INDEX_TALENT) {
            mPlayer!!.talent.toString()
        } else if (index === PlayerStats.STAT_INDEX_REAL_LEVEL) {
            mPlayer!!.realLevel.toString()
        } else if (index === PlayerStats.STAT_INDEX_CONTRACT) {
            // The suffix is appended with no space, so a contract of 3 shows as "3ИД".
            mPlayer!!.contract.toString() + "ИД"
        } else if (index === PlayerStats.STAT_INDEX_SALARY) {
            // The number layout depends on the pattern of AndroidUtils.decimalFormat, and "$" is
            // added after the formatted number.
            AndroidUtils.decimalFormat.format(mPlayer!!.salary) + "$"
        } else if (index === PlayerStats.STAT_INDEX_NOM1) {
            AndroidUtils.decimalFormat.format(mPlayer!!.nom1) + "$"
        } else if (index === PlayerStats.STAT_INDEX_NOM2) {
            AndroidUtils.decimalFormat.format(mPlayer!!.nom2) + "$"
        } else if (index === PlayerStats.STAT_INDEX_FIZA) {
            mPlayer!!.fiza.toString()
        } else if (index === PlayerStats.STAT_INDEX_FORM) {
            mPlayer!!.form.toString()
        } else if (index === PlayerStats.STAT_INDEX_MORAL) {
            mPlayer!!.moral.toString()
        } else if (index === PlayerStats.STAT_INDEX_GAMES) {
            mPlayer!!.games.toString()
        } else if (index === PlayerStats.STAT_INDEX_GOALS) {
            mPlayer!!.goals.toString()
        } else if (index === PlayerStats.STAT_INDEX_AVERAGE_RATING) {
            mPlayer!!.averageRating.toString()
        } else if (index === PlayerStats.STAT_INDEX_RED_CARDS) {
            mPlayer!!.redCards.toString()
        } else if (index === PlayerStats.STAT_INDEX_YELLOW_CARDS) {
            mPlayer!!.yellowCards.toString()
        } else if (index === PlayerStats.STAT_INDEX_SCHOOL_NAME) {
            // A missing school name leaves the row as the label followed by ": " and nothing else.
            mPlayer!!.schoolName ?: ""
        } else if (index === PlayerStats.STAT_INDEX_TL_PRICE) {
            mPlayer!!.tl_price.toString()
        } else {
            // A PlayerStats constant with no branch above makes getView throw for that row.
            throw AssertionError()
        }
        return value
    }
}
