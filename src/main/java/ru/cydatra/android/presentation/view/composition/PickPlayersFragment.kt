/*
 * Shows the host activity's lineup of main players and replacements as a list built in code, and
 * fills a slot with a player picked on a separate selection screen. The host activity must
 * implement IRequest, which supplies the composition and reads and writes the players. Tapping a
 * slot records its flat index in mSelectedItem and starts PlayerSelectActivity for result with
 * request code 1. onActivityResult then rejects injured or disqualified players, or stores the
 * player in that slot. The list's scroll position is captured in onPause and restored in onResume,
 * and it is also carried through the saved-instance Bundle together with mSelectedItem.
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
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.player.PlayerActivity
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity

class PickPlayersFragment : Fragment(), PlayerListCompositionAdapter.Callbacks {
    /**
     * Host activity cast to IRequest in onCreateView; the `!!` uses below assume onCreateView
     * already ran.
     */
    private var mParent: IRequest? = null
    /**
     * -1 means no scroll position has been recorded yet, so onResume skips restoring it.
     */
    private var mIndex = -1
    /**
     * Pixel offset of the first visible row's top edge, paired with mIndex for
     * setSelectionFromTop.
     */
    private var mTop = 0
    private var mListView: ListView? = null
    private var adapter: PlayerListCompositionAdapter? = null
    /**
     * Flat slot index from the last slot tap: below playersCount it is a main slot, otherwise a
     * replacement slot offset by playersCount; it must survive the round trip to the selection
     * screen.
     */
    private var mSelectedItem = 0
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The list is only built for an attached, non-finishing activity; otherwise the base
        // implementation supplies the view.
        if (activity != null && !requireActivity().isFinishing) {
            // Throws ClassCastException if the host activity does not implement IRequest.
            mParent = activity as IRequest
            mListView = ListView(requireActivity())
            // Must run after mListView is assigned, because setSchema installs the adapter on it.
            setSchema(mParent!!.getSchema())
            if (savedInstanceState != null) {
                mSelectedItem = savedInstanceState.getInt(DATA_KEY_SELECTED)
                mIndex = savedInstanceState.getInt(DATA_KEY_LIST_INDEX)
                mTop = savedInstanceState.getInt(DATA_KEY_LIST_TOP)

                //means we have to restore state
                mListView!!.setSelectionFromTop(mIndex, mTop)
            }
            return mListView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(DATA_KEY_SELECTED, mSelectedItem)
        outState.putInt(DATA_KEY_LIST_INDEX, mIndex)
        outState.putInt(DATA_KEY_LIST_TOP, mTop)
    }

    /**
     * Restores what onPause or the Bundle recorded, e.g. mIndex 5 and mTop -20 put row 5 at the
     * top with 20px scrolled off.
     */
    override fun onResume() {
        super.onResume()
        if (mIndex != -1 && mListView != null) {
            mListView!!.setSelectionFromTop(mIndex, mTop)
        }
    }

    override fun onPause() {
        super.onPause()
        if (mListView != null) {
            // For an empty list there is no child, so this records index 0 with top 0.
            mIndex = mListView!!.firstVisiblePosition
            val v = mListView!!.getChildAt(0)
            mTop = v?.top ?: 0
        }
    }

    fun setSchema(schema: Int) {
        // isAdded is false once the fragment is detached, and then no adapter is built.
        if (!isAdded) {     //means we're detached, no need to bother anymore
            return
        }

        // A fresh adapter is built from the host's current composition on every call.
        adapter = PlayerListCompositionAdapter(activity as CydatraActivity?, this, mParent?.composition)
        mListView!!.adapter = adapter
    }

    /**
     * Request code 1 is the one used by onPlayerButtonClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    //Игрок выбран
                    val p = data.getSerializableExtra("player") as Player?
                    val gameType = mParent?.futureGame?.gameTid
                    //Нельзя добавлять травмированных в заявку
                    if (gameType != GameType.TRAINING_GAME) {
                        // This branch also runs when gameType is null, so injured players are
                        // rejected even without a known game type; the result must carry a
                        // "player" extra or `p!!` throws.
                        if (p!!.stat_travm != 0) {
                            (activity as CydatraActivity?)!!.showSimpleMessageDialog(R.string.error, R.string.dialog_cannot_add_hurt_players, null)
                            return
                        }
                    }
                    //Нельзя добавлять дисквали
                    if (gameType != null && gameType != GameType.TRAINING_GAME) {
                        // Disqualification is only checked for a known, non-training game type,
                        // because getDisqualificationDays needs the type.
                        if (p!!.getDisqualificationDays(gameType) > 0) {
                            (activity as CydatraActivity?)!!.showSimpleMessageDialog(R.string.error, R.string.dialog_this_player_was_disqualified_in_this_type_of_game, null)
                            return
                        }
                    }
                    // Maps the flat index back: with playersCount 11, mSelectedItem 13 becomes
                    // setPlayerReplace(2, p).
                    if (mSelectedItem < mParent!!.playersCount) {
                        mParent!!.setPlayer(mSelectedItem, p)
                        adapter!!.notifyDataSetChanged()
                    } else {
                        mParent!!.setPlayerReplace(mSelectedItem - mParent!!.playersCount, p)
                        adapter!!.notifyDataSetChanged()
                    }
                    adapter!!.notifyDataSetChanged()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Collects the non-null players already placed, main players first, so the selection screen
     * receives them; e.g. 3 filled main slots and 1 replacement give a list of 4.
     */
    override fun onPlayerButtonClick(position: Int) {
        val intent = Intent(requireActivity(), PlayerSelectActivity::class.java)
        //putExtra(String, Serializable) array
        val playersSelected = ArrayList<Player?>(mParent!!.playersCount + mParent!!.playerReplaceCount)
        //Playerlist
        for (i in 0 until mParent!!.playersCount) {
            if (mParent!!.getPlayer(i) != null) {
                playersSelected.add(mParent!!.getPlayer(i))
            }
        }
        for (i in 0 until mParent!!.playerReplaceCount) {
            if (mParent!!.getPlayerReplace(i) != null) {
                playersSelected.add(mParent!!.getPlayerReplace(i))
            }
        }
        intent.putExtra("playersSelected", playersSelected)
        val team = (activity as CydatraActivity?)!!.getTeam()
        // The whole team roster is passed as the candidate list; a null team gives a null extra.
        intent.putExtra("players", team?.players as Serializable?)
        // Stored before launching so onActivityResult knows which slot to fill.
        mSelectedItem = position
        startActivityForResult(intent, 1)
    }

    /**
     * The index here is relative to the replacement slots, not the flat index; clearing sets the
     * slot to null.
     */
    override fun onPlayerReplaceButtonClick(index: Int) {
        mParent!!.setPlayerReplace(index, null)
        adapter!!.notifyDataSetChanged()
    }

    override fun onPlayerClick(p: Player?) {
        val i = Intent(requireActivity(), PlayerActivity::class.java)
        i.putExtra("player", p)
        startActivity(i)
    }

    companion object {
        private const val DATA_KEY_LIST_INDEX = "DATA_KEY_LIST_INDEX"
        private const val DATA_KEY_LIST_TOP = "DATA_KEY_LIST_TOP"
        private const val DATA_KEY_SELECTED = "DATA_KEY_SELECTED"
    }
}
