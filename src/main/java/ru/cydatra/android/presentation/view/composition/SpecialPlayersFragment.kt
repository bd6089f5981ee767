/*
 * Lets the user assign a player to each of five set-piece roles for a team held by the host
 * activity. onCreateView binds five clickable rows and five name labels, then calls
 * updatePlayerNames, which fills any empty role with the host's best candidate. Tapping a row
 * records its role number in selected_item and launches PlayerSelectActivity with the squad.
 * onActivityResult reads the returned player and writes it back to the matching host role and
 * label. The host activity is the single store of players and role picks, which this fragment only
 * reads and updates.
 */
package ru.cydatra.android.presentation.view.composition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView

import androidx.fragment.app.Fragment

import java.util.ArrayList
import java.util.Locale

import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity

class SpecialPlayersFragment : Fragment() {
    private var playerView1: TextView? = null
    private var playerView2: TextView? = null
    private var playerView3: TextView? = null
    private var playerView4: TextView? = null
    private var playerView5: TextView? = null
    private var tableRow1: TableRow? = null
    private var tableRow2: TableRow? = null
    private var tableRow3: TableRow? = null
    private var tableRow4: TableRow? = null
    private var tableRow5: TableRow? = null
    /**
     * Host activity cast to IRequest in onCreateView; every later host access depends on the host
     * implementing that interface.
     */
    private var mParent: IRequest? = null

    // Role being picked: 1 captain, 2 penalty, 3 penalty kicks, 4 corner kicks, 5 free kicks
    private var selected_item = 0

    /**
     * A view matching none of the five rows leaves selected_item unchanged and title null, but the
     * picker is still launched.
     */
    var onClickListener = View.OnClickListener { v ->
        var title: String? = null
        if (v == tableRow1) {
            selected_item = 1
            title = "Капитан команды:"
        } else if (v == tableRow2) {
            selected_item = 2
            title = "Игрок, выполняющий пенальти:"
        } else if (v == tableRow3) {
            selected_item = 3
            title = "Игрок, выполняющий штрафные удары:"
        } else if (v == tableRow4) {
            selected_item = 4
            title = "Игрок, выполняющий угловые удары:"
        } else if (v == tableRow5) {
            selected_item = 5
            title = "Игрок, выполняющий свободные удары:"
        }

        val intent = Intent(activity, PlayerSelectActivity::class.java)
        // Copies the host's players into an ArrayList so the list can be sent as an Intent extra.
        intent.putExtra("players", ArrayList((mParent!!.players).toList()))
        // The picker receives the role number 1 to 5 as "mode"; onActivityResult later relies on
        // selected_item still holding this value.
        intent.putExtra("mode", selected_item)
        intent.putExtra("title", title)
        startActivityForResult(intent, REQUEST_CODE_PICK_PLAYER)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When there is no activity or it is finishing, nothing is inflated and the fields stay
        // null.
        if (activity == null || requireActivity().isFinishing) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        val rootView = inflater.inflate(R.layout.fragment_request2, container, false)
        playerView1 = rootView.findViewById(R.id.playerView1)
        playerView2 = rootView.findViewById(R.id.playerView2)
        playerView3 = rootView.findViewById(R.id.playerView3)
        playerView4 = rootView.findViewById(R.id.playerView4)
        playerView5 = rootView.findViewById(R.id.playerView5)
        tableRow1 = rootView.findViewById(R.id.tableRow1)
        tableRow1!!.setOnClickListener(onClickListener)
        tableRow2 = rootView.findViewById(R.id.tableRow2)
        tableRow2!!.setOnClickListener(onClickListener)
        tableRow3 = rootView.findViewById(R.id.tableRow3)
        tableRow3!!.setOnClickListener(onClickListener)
        tableRow4 = rootView.findViewById(R.id.tableRow4)
        tableRow4!!.setOnClickListener(onClickListener)
        tableRow5 = rootView.findViewById(R.id.tableRow5)
        tableRow5!!.setOnClickListener(onClickListener)
        // Must run before updatePlayerNames, which dereferences mParent with !!.
        mParent = activity as IRequest?
        updatePlayerNames()
        return rootView
    }

    /**
     * Public so the host can refresh the labels after its squad changes; it does nothing until the
     * fragment is attached.
     */
    fun updatePlayerNames() {
        if (!isAdded) {
            return
        }

        // Names are collected only to count non-null players; for example, a playersCount of 3
        // with one null slot gives a size of 2.
        val players: MutableList<String> = mutableListOf()
        for (i in 0 until mParent!!.playersCount) {
            val p = mParent!!.getPlayer(i)
            if (p != null) {
                players.add(p.name?:"")
            }
        }
        // Labels are enabled only if at least one real player exists; otherwise all five are
        // disabled and their text is left as is.
        if (players.size > 0) {
            playerView1!!.isEnabled = true
            playerView2!!.isEnabled = true
            playerView3!!.isEnabled = true
            playerView4!!.isEnabled = true
            playerView5!!.isEnabled = true

            // Roles without a chosen player get the best candidate
            (if (mParent!!.playerCaptain == null) mParent?.run { playerCaptain = findBestPlayerCaptain() } else null)
            // The fill step above stores the best candidate on the host, so later calls and the
            // picker see it as already chosen.
            playerView1?.text = mParent?.playerCaptain!!.header

            (if (mParent?.playerPenalty == null) mParent?.run { playerPenalty = findBestPlayerPenalty() } else null)
            playerView2?.text = mParent?.playerPenalty!!.header

            (if (mParent?.playerPenaltyKicks == null) mParent?.run { playerPenaltyKicks = findBestPlayerPenaltyKicks() } else null)
            playerView3?.text = mParent?.playerPenaltyKicks!!.header

            (if (mParent?.playerCornerKicks == null) mParent?.run { playerCornerKicks = findBestPlayerCornerKicks() } else null)
            playerView4?.text = mParent?.playerCornerKicks!!.header

            (if (mParent?.playerFreeKicks == null) mParent?.run { playerFreeKicks = findBestPlayerFreeKicks() } else null)
            playerView5?.text = mParent?.playerFreeKicks!!.header
        } else {
            playerView1!!.isEnabled = false
            playerView2!!.isEnabled = false
            playerView3!!.isEnabled = false
            playerView4!!.isEnabled = false
            playerView5!!.isEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or empty result returns early, before the request code is checked, so super
        // is not called in that case.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_PICK_PLAYER) {
            // The picker must return a serializable Player under the "player" key.
            val p = data.getSerializableExtra("player") as Player?
            if (p != null) {
                if (selected_item == 1) {
                    // Picked players are shown uppercased with the device locale, while
                    // updatePlayerNames shows the header unchanged.
                    playerView1!!.text = p.header.uppercase(Locale.getDefault())
                    mParent?.playerCaptain = p
                } else if (selected_item == 2) {
                    playerView2!!.text = p.header.uppercase(Locale.getDefault())
                    mParent?.playerPenalty = p
                } else if (selected_item == 3) {
                    playerView3!!.text = p.header.uppercase(Locale.getDefault())
                    mParent?.playerPenaltyKicks = p
                } else if (selected_item == 4) {
                    playerView4!!.text = p.header.uppercase(Locale.getDefault())
                    mParent?.playerCornerKicks = p
                } else if (selected_item == 5) {
                    playerView5!!.text = p.header.uppercase(Locale.getDefault())
                    mParent?.playerFreeKicks = p
                }
            }
        } else {
            // Results for other request codes go to the default Fragment handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The only request code this fragment starts an activity with.
         */
        private const val REQUEST_CODE_PICK_PLAYER = 0
    }
}
