/*
 * Turns a composition into one sectioned list: a header row and one row per main slot, then, only
 * if replacement slots exist, a second header and one row per replacement slot. Both
 * getItemViewType and getView walk the sections, and each section takes its slot count plus one
 * header position. Empty slots show an add button, and filled slots show a player row from
 * MyLayoutInflater with edit or delete actions. Taps are forwarded to Callbacks:
 * onPlayerButtonClick receives a flat index across both sections, and onPlayerReplaceButtonClick
 * receives an index relative to the replacement section.
 */
package ru.cydatra.android.presentation.view.composition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.MyLayoutInflater
import ru.cydatra.android.R
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.player.OnPlayerClickListener

/**
 * Адаптер для списка
 */
class PlayerListCompositionAdapter(private val mContext: CydatraActivity?, private val mCallbacks: Callbacks?, private val composition: Composition?) : BaseAdapter() {
    private val players: Array<Player?>
    private val replaces: Array<Player?>
    /**
     * Slot counts per section, headers excluded: index 0 for main players, index 1 for
     * replacements; fixed at construction.
     */
    private val sizes: IntArray
    /**
     * Used only to render header rows through getView(sectionnum).
     */
    private val headers: ArrayAdapter<String>

    init {
        players = composition!!.players
        replaces = composition.playersReplace
        sizes = intArrayOf(players.size, replaces.size)
        headers = ArrayAdapter(mContext!!, R.layout.list_header)
        headers.add(mContext.getString(R.string.composition_main).uppercase(Locale.getDefault()))
        // Without replacement slots there is no second header, so getCount adds one header instead
        // of two.
        if (replaces.isNotEmpty()) {
            headers.add(mContext.getString(R.string.replaces).uppercase(Locale.getDefault()))
        }
    }

    override fun getItem(position: Int): Any? {
        // Rows are built straight from the arrays, so item lookup is never supported.
        throw AssertionError("this should not be used")
    }

    override fun getCount(): Int {
        // E.g. 11 main and 5 replacement slots give 11 + 5 + 2 headers = 18 rows.
        return sizes[0] + sizes[1] + headers.count
    }

    override fun getViewTypeCount(): Int {
        // View types must lie below this count, and player rows use type 2.
        return 3
    }

    /**
     * With 11 main slots: 0 is a header, 1..11 are rows, 12 is the second header and 13 onward are
     * replacement rows; positions past the end give -1.
     */
    override fun getItemViewType(position: Int): Int {
        var pos = position
        for (i in sizes.indices) {
            val size = sizes[i] + 1
            if (pos == 0) {
                return TYPE_SECTION_HEADER
            }
            if (pos < size) {
                return 2
            }

            // otherwise jump into next section
            pos -= size
        }
        return -1
    }

    override fun isEnabled(position: Int): Boolean {
        // Header rows are not clickable.
        return getItemViewType(position) != TYPE_SECTION_HEADER
    }

    /**
     * Same walk as getItemViewType, but it also accumulates playersOffset to turn a position into
     * a flat slot index.
     */
    override fun getView(arg: Int, convertView: View?, parent: ViewGroup): View? {
        var position = arg
        var sectionnum = 0
        var playersOffset = 0
        while (sectionnum < sizes.size) {
            if (position == 0) {
                return headers.getView(sectionnum, convertView, parent)
            }
            val size = sizes[sectionnum] + 1
            if (position < size) {
                position = position - 1
                // A new row is inflated on every call; convertView is not reused for player rows.
                val rowView = LayoutInflater.from(mContext).inflate(R.layout.row_player_add, null) as LinearLayout
                val frameLayout1 = rowView.findViewById<View>(R.id.frameLayout1)
                // Flat index: in the replacement section the offset is players.size, so with 11
                // main slots the second replacement row gives 12.
                val index = playersOffset + position
                frameLayout1.setOnClickListener { mCallbacks?.onPlayerButtonClick(index) }
                if (sectionnum == MODE_PLAYERS) {
                    val newIndex = playersOffset + position
                    // A null slot keeps the add button visible; a filled slot hides it and appends
                    // a player row whose edit action reopens selection for the same slot.
                    if (players[newIndex] != null) {
                        val p = players[newIndex]

                        val listener3 = View.OnClickListener { mCallbacks?.onPlayerClick(p) }
                        val string1 = mContext!!.getString(R.string.edit_short)
                        val listener4 = View.OnClickListener { mCallbacks?.onPlayerButtonClick(newIndex) }
                        val layout1 = MyLayoutInflater.inflateSelectPlayerRow(mContext, p, 0, listener3, string1, listener4)
                        frameLayout1.visibility = View.GONE
                        rowView.addView(layout1)
                    }
                    val view1 = rowView.findViewById<TextView>(R.id.position2)
                    view1.text = composition!!.getPlayerPosition(newIndex).toString()
                } else if (sectionnum == MODE_REPLACES) {
                    // Converts back to a replacement-relative index, e.g. 11 + 1 - 11 = 1.
                    val newIndex = playersOffset + position - players.size
                    if (replaces[newIndex] != null) {
                        val p = replaces[newIndex]

                        // Кнопка "Удалить"
                        val listener3 = View.OnClickListener { mCallbacks?.onPlayerClick(p) }
                        // Delete passes the replacement-relative index, while the add button above
                        // passes the flat one.
                        val layout1 = MyLayoutInflater.inflateSelectPlayerRow(mContext, p, 0, listener3, mContext!!.getString(R.string.delete_short), View.OnClickListener { mCallbacks?.onPlayerReplaceButtonClick(newIndex) })
                        frameLayout1.visibility = View.GONE
                        rowView.addView(layout1)
                    }
                    val view1 = rowView.findViewById<TextView>(R.id.position2)
                    // Label is 1-based, so index 1 shows "R2".
                    view1.text = "R" + (newIndex + 1)
                } else {
                    throw AssertionError()
                }
                return rowView
            }

            // otherwise jump into next section
            position -= size
            playersOffset += sizes[sectionnum]
            sectionnum++
        }
        // Only reached for positions past the last section.
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Adds slot-level actions to the player-click callback of OnPlayerClickListener.
     */
    interface Callbacks : OnPlayerClickListener {
        fun onPlayerButtonClick(index: Int)
        fun onPlayerReplaceButtonClick(index: Int)
    }

    companion object {
        /**
         * Row view type, a separate value space from the section numbers MODE_PLAYERS and
         * MODE_REPLACES.
         */
        private const val TYPE_SECTION_HEADER = 0
        private const val MODE_PLAYERS = 0
        private const val MODE_REPLACES = 1
    }
}
