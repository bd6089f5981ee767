/*
 * Hosts one IndividualTaskDetailFragment full screen so a single player's task can be edited, and
 * returns the edited config to the caller. The position ordinal, player config, player and
 * opponent are read from saved state when present, otherwise from the launching intent, and
 * onSaveInstanceState writes them back under the same keys. A vertical layout with a header and a
 * frame container is built in code, and the fragment is placed in the frame. As the fragment's
 * Callbacks, the activity supplies the opponent and opens PlayerSelectActivity with the opponent
 * team's players. It hands the chosen player back to the fragment, and on save it puts the config
 * into the result and finishes.
 */
package ru.cydatra.android.presentation.view.composition

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import java.io.Serializable
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.composition.RequestPlayerConfig
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.view.player.PlayerSelectActivity
import ru.cydatra.android.views.HeaderView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(CydatraActivity::class)
class CompositionPlayerTaskActivity : Hilt_CompositionPlayerTaskActivity(), IndividualTaskDetailFragment.Callbacks {

    companion object {
        /**
         * These keys serve as intent extras, saved-state keys and, for the config, the result
         * extra read by the caller.
         */
        val DATA_KEY_POSITION_ORDINAL: String = "positionOrdinal"
        val DATA_KEY_PLAYER_CONFIG: String = "playerConfig"
        val DATA_KEY_PLAYER: String = "player"
        val DATA_KEY_OPPONENT: String = "opponent"

        /**
         * The request code for PlayerSelectActivity, checked in onActivityResult.
         */
        private const val REQUEST_CODE_SELECT_PLAYER = 2
    }

    private var mPositionOrdinal : Int = 0
    private var mPlayerConfig : RequestPlayerConfig? = null
    private var mPlayer : Player? = null
    private var opponent : TeamTitle? = null

    private var currentDetail : IndividualTaskDetailFragment? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        // The id must stay the same across recreation so that findFragmentById below can match a
        // fragment restored into this container.
        val CONTENT_VIEW_ID = 10101010

        // Saved state takes precedence over the intent. Missing extras leave the ordinal at 0 and
        // the objects null.
        if (savedInstanceState != null) {
            mPositionOrdinal = savedInstanceState.getInt(DATA_KEY_POSITION_ORDINAL, 0)
            mPlayerConfig =
                savedInstanceState.getSerializable(DATA_KEY_PLAYER_CONFIG) as RequestPlayerConfig?
            mPlayer = savedInstanceState.getSerializable(DATA_KEY_PLAYER) as Player?
            opponent = savedInstanceState.getSerializable(DATA_KEY_OPPONENT) as TeamTitle?
        } else {
            mPositionOrdinal = intent.getIntExtra(DATA_KEY_POSITION_ORDINAL, 0)
            mPlayerConfig =
                intent.getSerializableExtra(DATA_KEY_PLAYER_CONFIG) as RequestPlayerConfig?
            mPlayer = intent.getSerializableExtra(DATA_KEY_PLAYER) as Player?
            opponent = intent.getSerializableExtra(DATA_KEY_OPPONENT) as TeamTitle?
        }

        val rootView = LinearLayout(this)
        rootView.orientation = LinearLayout.VERTICAL

        rootView.setBackgroundResource(R.drawable.moon_background)

        val hv = HeaderView(this)
        // With no player, the header shows an empty string.
        hv.setText(mPlayer?.header ?: "")
        rootView.addView(hv)

        val frame = FrameLayout(this)
        frame.id = CONTENT_VIEW_ID

        rootView.addView(
            frame,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // A detail fragment restored by the fragment manager into the container is kept. A fresh
        // one is built only when the container holds none.
        currentDetail =
            supportFragmentManager.findFragmentById(CONTENT_VIEW_ID) as? IndividualTaskDetailFragment
        if (currentDetail == null) {
            currentDetail = IndividualTaskDetailFragment()
            val args = Bundle()
            args.putInt(
                IndividualTaskDetailFragment.DATA_KEY_POSITION_ORDINAL,
                mPositionOrdinal
            )
            args.putSerializable(
                IndividualTaskDetailFragment.DATA_KEY_PLAYER_CONFIG,
                mPlayerConfig
            )
            args.putSerializable(
                IndividualTaskDetailFragment.DATA_KEY_PLAYER,
                mPlayer
            )
            // Only a fresh fragment gets these arguments, and the opponent is not among them. The
            // fragment obtains it through getOpponent.
            currentDetail!!.arguments = args

            supportFragmentManager.beginTransaction()
                .replace(CONTENT_VIEW_ID, currentDetail!!)
                .commit()
        }

        // commit only schedules the transaction, so the frame is attached here before the fragment
        // is added to it.
        setContentView(rootView)
    }

    override fun getOpponent(): TeamTitle? {
        return opponent
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(DATA_KEY_POSITION_ORDINAL, mPositionOrdinal)
        // The opponent is saved so that selectOpponentPlayer still works after recreation.
        outState.putSerializable(DATA_KEY_OPPONENT, getOpponent() as Serializable?)
        outState.putSerializable(DATA_KEY_PLAYER_CONFIG, mPlayerConfig)
        outState.putSerializable(DATA_KEY_PLAYER, mPlayer)
    }

    override fun onSaveClick(config: RequestPlayerConfig?) {
        val intent = Intent()
        // The config is returned under "playerConfig", the key the master fragment reads for
        // request code 1.
        intent.putExtra(DATA_KEY_PLAYER_CONFIG, config as Serializable?)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun selectOpponentPlayer() {
        // Only a Team carries players. For any other opponent, including null, nothing is
        // launched.
        if (getOpponent() is Team) {
            val opponentTeam = getOpponent() as Team
            val opponentPlayers = opponentTeam.players
            val intent = Intent(this, PlayerSelectActivity::class.java)
            intent.putExtra("players", opponentPlayers as Serializable)
            startActivityForResult(intent, REQUEST_CODE_SELECT_PLAYER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_PLAYER) {
                // The picked player arrives under "player". currentDetail is set in
                // onCydatraActivityCreated, so it is non-null by the time a result comes back.
                val p = data.getSerializableExtra("player") as Player?
                currentDetail!!.setPlayerOpeka(p)
                return
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
