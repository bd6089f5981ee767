/*
 * Shows the host activity's replaces in a ListView built in code and lets the user add, edit or
 * delete them. The host activity, cast to IRequest, is the shared data source: the adapter is
 * built with it, and deletions and activity results write back to its replacesList, each followed
 * by notifyDataSetChanged. Adding or editing opens ReplaceActivity with the players, composition
 * and current player replaces, and the answer returns through onActivityResult under request code
 * 1 (append) or 2 (overwrite at selectedItem). selectedItem is kept in the saved state so an edit
 * result still reaches its row after the fragment is recreated.
 */
package ru.cydatra.android.presentation.view.composition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import java.io.Serializable
import ru.cydatra.android.model.composition.Replace
import ru.cydatra.android.model.player.Player

class ReplaceFragment : Fragment(), ReplaceAdapter.OnDeleteButtonClickListener {

    private var ra: ReplaceAdapter? = null
    private var mParent: IRequest? = null
    private var selectedItem = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no live activity the base view is returned and the cast and adapter setup below are
        // skipped.
        if (activity == null || requireActivity().isFinishing) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        if (savedInstanceState != null) {
            // Restores the row under edit so a code 2 result arriving after recreation still
            // overwrites the right entry.
            selectedItem = savedInstanceState.getInt(DATA_KEY_SELECTED_ITEM)
        }

        // Throws ClassCastException if the host activity does not implement IRequest.
        mParent = requireActivity() as IRequest?
        val list = ListView(activity)

        // The adapter is kept across view recreations, so only the first call creates it.
        if (ra == null) {
            ra = ReplaceAdapter(requireActivity(), mParent!!, this)
        }
        list.adapter = ra
        return list
    }

    // The last row adds a new replace unless the list is full; any other row edits its replace.
    override fun onItemButtonClick(position: Int) {
        if (position == ra!!.count - 1 && !ra!!.isFull()) {
            val i = Intent(activity, ReplaceActivity::class.java)
            i.putExtra(ReplaceActivity.DATA_KEY_PLAYERS_FROM, mParent?.players as Serializable?)
            i.putExtra(ReplaceActivity.DATA_KEY_COMPOSITION, mParent!!.composition as Serializable?)
            // The array has one slot per player replace index; slots whose replace is null stay
            // null, so positions still match indexes.
            val arr = arrayOfNulls<Player>(mParent!!.playerReplaceCount)
            for (i1 in 0 until mParent!!.playerReplaceCount) {
                if (mParent!!.getPlayerReplace(i1) != null) {
                    arr[i1] = mParent!!.getPlayerReplace(i1)
                }
            }
            i.putExtra(ReplaceActivity.DATA_KEY_PLAYERS_TO, arr as Serializable)
            // Request code 1 makes onActivityResult append the returned replace.
            startActivityForResult(i, 1)
        } else {
            val i = Intent(activity, ReplaceActivity::class.java)
            // The last row also lands here when the list is full, and then edits its own replace
            // like any other row.
            selectedItem = position
            i.putExtra(ReplaceActivity.DATA_KEY_PLAYERS_FROM, mParent!!.players as Serializable?)
            i.putExtra(ReplaceActivity.DATA_KEY_REPLACE, ra!!.getItem(position))
            i.putExtra(ReplaceActivity.DATA_KEY_COMPOSITION, mParent!!.composition as Serializable?)
            val arr = arrayOfNulls<Player>(mParent!!.playerReplaceCount)
            for (i1 in 0 until mParent!!.playerReplaceCount) {
                if (mParent!!.getPlayerReplace(i1) != null) {
                    arr[i1] = mParent!!.getPlayerReplace(i1)
                }
            }
            i.putExtra(ReplaceActivity.DATA_KEY_PLAYERS_TO, arr as Serializable)
            // Request code 2 makes onActivityResult overwrite the entry at selectedItem.
            startActivityForResult(i, 2)
        }
    }

    override fun onDeleteButtonClick(position: Int) {
        removeItem(position)
    }

    private fun removeItem(postion: Int) {
        mParent!!.replacesList.removeAt(postion)
        // Redraws the list after the entry is removed from the host's list.
        ra!!.notifyDataSetChanged()
    }

    /**
     * Lets other code redraw the list after replacesList was changed outside this fragment.
     */
    fun notifyReplacesUpdated() {
        ra!!.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(DATA_KEY_SELECTED_ITEM, selectedItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val r1 = data.getSerializableExtra("replace") as Replace
                    mParent!!.replacesList.add(r1)
                    ra!!.notifyDataSetChanged()
                }
                2 -> {
                    val r2 = data.getSerializableExtra("replace") as Replace
                    mParent?.replacesList?.set(selectedItem, r2)
                    // Reset to -1 once the edited replace has been written back.
                    selectedItem = -1
                    ra!!.notifyDataSetChanged()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    companion object {
        private const val DATA_KEY_SELECTED_ITEM = "selectedItem"
    }
}
