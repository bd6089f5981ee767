/*
 * Turns a match report's starting players and replacements into one flat Android list with a
 * section header before each group. The adapter keeps a count for each group and walks the same
 * layout in getCount, getItemViewType and getView, so a list position resolves to either a header
 * or a player. Header rows come from an inner ArrayAdapter of uppercased strings. Player rows are
 * built from a row layout plus a player view, and tapping a player forwards it to the click
 * listener.
 */
package ru.cydatra.android.presentation.view.match.report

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
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.player.OnPlayerClickListener

/**
 * Sections always come in a fixed order: main players first, then replaces. Each section is one
 * header row followed by its players.
 */
class PlayersGameAdapter(
    private val mContext: CydatraActivity?,
    private val mCallbacks: OnPlayerClickListener?,
    private val players: Array<Player>,
    private val replaces: Array<Player>
) : BaseAdapter() {
    /**
     * Adapter providing the section headers
     */
    private val headers: ArrayAdapter<String>
    /**
     * Indexed by MODE_PLAYERS and MODE_REPLACES, so the walks below visit the main section first.
     */
    private val sizes = intArrayOf(players.size, replaces.size)

    override fun getItem(position: Int): Any? {
        // Rows are built straight from the arrays in getView, so no item object is exposed; ids
        // are plain positions.
        throw AssertionError("this should not be used")
    }

    override fun getCount(): Int {
        var total = 0
        // With 3 players, 2 replaces and two headers the total is 2 + 3 + 2 = 7.
        total += headers.count + sizes[MODE_PLAYERS]
        total += sizes[MODE_REPLACES]
        return total
    }

    override fun getViewTypeCount(): Int {
        return 3
    }

    /**
     * With sizes {3, 2}: position 0 is header 0, positions 1..3 are players, position 4 is header
     * 1 and positions 5..6 are replaces.
     */
    override fun getItemViewType(position: Int): Int {
        var index = position
        val nSections = sizes.size
        for (i in 0 until nSections) {
            if (index == 0) {
                return TYPE_SECTION_HEADER
            }
            val size = sizes[i] + 1
            if (index < size) {
                return 2
            }
            index -= size
        }
        // Reached only for a position past the last row.
        return -1
    }

    override fun isEnabled(position: Int): Boolean {
        // Header rows report disabled, so they do not respond to clicks.
        return getItemViewType(position) != TYPE_SECTION_HEADER
    }

    override fun getView(arg: Int, convertView: View?, parent: ViewGroup): View? {
        var index = arg
        val nSections = sizes.size
        // pos is the number of rows in the sections already passed; it becomes players.size before
        // the replaces section.
        var pos = 0
        for (i in 0 until nSections) {
            if (index == 0) {
                // Header i is the i-th string added in init, rendered by the inner ArrayAdapter.
                return headers.getView(i, convertView, parent)
            }
            val size = sizes[i] + 1
            if (index < size) {
                index -= 1
                // A new row is inflated on every call; convertView is only handed on to header
                // rows.
                val row_player = LayoutInflater.from(mContext).inflate(R.layout.row_player_add, null) as LinearLayout
                val checkBox = row_player.findViewById<View>(R.id.frameLayout1)
                when (i) {
                    MODE_PLAYERS -> {
                        if (players[pos + index] != null) {
                            val player = players[pos + index]
                            val view = MyLayoutInflater.inflatePlayerRow(mContext, player, 0) {
                                mCallbacks?.onPlayerClick(player)
                            }
                            checkBox.visibility = View.GONE
                            row_player.addView(view)
                        }
                        val position = row_player.findViewById<View>(R.id.position2) as TextView
                        position.visibility = View.GONE
                        return row_player
                    }
                    MODE_REPLACES -> {
                        // Here pos equals players.size, so this index is just the offset within
                        // replaces.
                        if (replaces[pos + index - players.size] != null) {
                            val player = replaces[pos + index - players.size]
                            val view = MyLayoutInflater.inflatePlayerRow(mContext, player, 0) {
                                mCallbacks?.onPlayerClick(player)
                            }
                            checkBox.visibility = View.GONE
                            row_player.addView(view)
                        }
                        val position = row_player.findViewById<View>(R.id.position2) as TextView
                        position.visibility = View.GONE
                        return row_player
                    }
                    else -> throw AssertionError()
                }
            }
            index -= size
            pos += sizes[i]
        }
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    init {
        // The context is force-unwrapped here, so a null context fails at construction.
        headers = ArrayAdapter(mContext!!, R.layout.list_header)
        headers.add(mContext.getString(R.string.composition_main).uppercase(Locale.getDefault()))
        // The replaces header is added only when there is at least one replacement.
        if (replaces.isNotEmpty()) {
            headers.add(mContext.getString(R.string.replaces).uppercase(Locale.getDefault()))
        }
    }

    companion object {
        private const val TYPE_SECTION_HEADER = 0
        private const val MODE_PLAYERS = 0
        private const val MODE_REPLACES = 1
    }
}
