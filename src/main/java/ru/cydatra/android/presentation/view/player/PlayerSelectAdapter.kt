/*
 * Builds each row of a player list through MyLayoutInflater.inflateSelectPlayerRow, passing the
 * player at that position, the mode, a button label and two listeners that pass the row's player
 * to Callbacks. The label is the platform OK string until a setter replaces it.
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

/**
 * parent and players must be non-null or construction throws. parent must also be a
 * CydatraActivity, since getView casts context to it.
 */
class PlayerSelectAdapter(players: List<Player>?, parent: Context?, private val mMode: Int, private val mCallbacks: Callbacks?) : ArrayAdapter<Player>(parent!!, R.layout.moon_row_player, players!!) {
    /**
     * Read on every getView, so a change shows in rows built after it.
     */
    private var mBtnOkText: String = context.getString(android.R.string.ok)

    fun setBtnOkText(btnOkText: String) {
        mBtnOkText = btnOkText
    }

    /**
     * The resource id is resolved at once against the adapter's context.
     */
    fun setmBtnOkText(btnOkTextResource: Int) {
        mBtnOkText = context.getString(btnOkTextResource)
    }

    /**
     * convertView is not reused, so each call inflates a new row. A null mCallbacks makes both
     * clicks do nothing.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val onRowClickListener = View.OnClickListener{ mCallbacks?.onTitleClick(getItem(position)) }
        val onButtonClickListener = View.OnClickListener { mCallbacks?.onBtnSelectClick(getItem(position)) }
        return MyLayoutInflater.inflateSelectPlayerRow(context as CydatraActivity, getItem(position), mMode, onRowClickListener, mBtnOkText, onButtonClickListener)
    }

    /**
     * Button clicks go to onBtnSelectClick and row clicks to onTitleClick, each with that row's
     * player.
     */
    interface Callbacks {
        fun onBtnSelectClick(p: Player?)
        fun onTitleClick(p: Player?)
    }
}
