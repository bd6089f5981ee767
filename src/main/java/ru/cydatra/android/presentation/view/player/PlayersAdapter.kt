/*
 * Shows players as list rows built by MyLayoutInflater.inflatePlayerRow, passing the comment mode
 * and a click handler. getItem and getCount read playersArrayList instead of ArrayAdapter's own
 * storage, so updatePlayers is how the shown rows change. Taps report the row position through
 * Callbacks.
 */
package ru.cydatra.android.presentation.view.player

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.MyLayoutInflater
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player

@Deprecated("Use {@link PlayerArrayAdapter} instead")
class PlayersAdapter(
    context: Context,
    players: List<Player>,
    private val mCallbacks: Callbacks,
    private val mCommentMode: Int
) : ArrayAdapter<Player>(context, R.layout.moon_row_player, players) {

    private var playersArrayList: List<Player> = players

    /**
     * asList gives a list view over the same array, and the comment mode then defaults to 0
     * through the next constructor.
     */
    constructor(context: Context, players: Array<Player>, callbacks: Callbacks) : this(
        context, players.asList(), callbacks
    )

    constructor(context: Context, players: List<Player>, callbacks: Callbacks) : this(
            context, players, callbacks, 0
    )

    interface Callbacks {
        fun onPlayerClick(position: Int)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The adapter's context must be a CydatraActivity; any other context throws
        // ClassCastException here.
        val instance = context as CydatraActivity
        // convertView is not reused, so every call inflates a new row; the lambda captures this
        // position for onPlayerClick.
        return MyLayoutInflater.inflatePlayerRow(instance, getItem(position), mCommentMode) {
            mCallbacks.onPlayerClick(position)
        }
    }

    override fun getItem(position: Int): Player? {
        return playersArrayList[position]
    }

    override fun getCount(): Int {
        return playersArrayList.size
    }
    
    fun updatePlayers(updatedPlayersArrayList: List<Player>) {
        playersArrayList = updatedPlayersArrayList
        notifyDataSetChanged()
    }
}
