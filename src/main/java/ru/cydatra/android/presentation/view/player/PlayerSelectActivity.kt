/*
 * Shows a vertical screen with a header and a list of players to pick one from, and returns the
 * picked player to the caller under the "player" extra with RESULT_OK. The title, mode,
 * already-selected players and available players come from saved state when the activity is
 * recreated, and otherwise from the launching intent. If no available list is given, the team's
 * players are used instead. Players already selected are removed from the available list by id
 * before it goes to PlayerSelectAdapter. The adapter calls back into this activity when a row's
 * button or title is clicked.
 */
package ru.cydatra.android.presentation.view.player

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ListView
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class PlayerSelectActivity : Hilt_PlayerSelectActivity(), PlayerSelectAdapter.Callbacks {

    /**
     * Used only to filter the available list and to be saved again; it is never shown.
     */
    private var mPlayersSelected: ArrayList<Player>? = null
    private var mPlayersAvailable: ArrayList<Player>? = null
    private var mTitle: String? = null
    /**
     * Passed unchanged to the adapter. It is 0 when the key is absent.
     */
    private var mMode: Int = 0

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        val rootView = LinearLayout(this)
        rootView.orientation = LinearLayout.VERTICAL
            rootView.setBackgroundResource(R.drawable.moon_background)
        val hv = HeaderView(this)
        hv.setText(getString(R.string.select_player))

        // Saved state takes precedence over the intent, so a recreated screen gets back its
        // already filtered list rather than reading the extras again.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(DATA_KEY_TITLE)
            mMode = savedInstanceState.getInt(DATA_KEY_MODE, 0)
            mPlayersSelected = savedInstanceState.getSerializable(DATA_KEY_PLAYERS_SELECTED) as ArrayList<Player>?
            mPlayersAvailable = savedInstanceState.getSerializable(DATA_KEY_PLAYERS_AVAILABLE) as ArrayList<Player>?
        } else {
            mTitle = intent.getStringExtra(DATA_KEY_TITLE)
            mMode = intent.getIntExtra(DATA_KEY_MODE, 0)
            mPlayersSelected = intent.getSerializableExtra(DATA_KEY_PLAYERS_SELECTED) as ArrayList<Player>?
            mPlayersAvailable = intent.getSerializableExtra(DATA_KEY_PLAYERS_AVAILABLE) as ArrayList<Player>?
        }

        // When no list is passed, getTeam() must return non-null here or the !! throws.
        if (mPlayersAvailable == null) {
            val team: Team? = this.getTeam()
            mPlayersAvailable = ArrayList(team!!.players)
        }
        if (mPlayersSelected != null) {
            for (p in mPlayersSelected!!) {
                // After a removal, --i cancels the i++, so the next item, now shifted into slot i,
                // is checked too. For example, available ids [3,3,5] with a selected id 3 leave
                // [5].
                var i = 0
                while (i < mPlayersAvailable!!.size) {
                    val pp = mPlayersAvailable!![i]
                    if (pp.id == p.id) {
                        mPlayersAvailable!!.removeAt(i)
                        --i
                    }
                    i++
                }
            }
        }
        rootView.addView(hv)
        val list = ListView(this)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)
        rootView.addView(list, lp)
        // The select_player text set earlier stays only when no title was given.
        if (mTitle != null) {
            hv.setText(mTitle)
        }

        val ad = PlayerSelectAdapter(mPlayersAvailable, this, mMode, this)
        list.adapter = ad

        setContentView(rootView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the same keys the create step reads, so filtering again on restore finds
        // nothing more to remove.
        outState.putSerializable(DATA_KEY_PLAYERS_SELECTED, mPlayersSelected as Serializable?)
        outState.putSerializable(DATA_KEY_PLAYERS_AVAILABLE, mPlayersAvailable as Serializable?)
        outState.putInt(DATA_KEY_MODE, mMode)
        outState.putString(DATA_KEY_TITLE, mTitle)
    }

    /**
     * Ends the screen; the caller reads the choice from the "player" extra.
     */
    override fun onBtnSelectClick(p: Player?) {
        val intent = Intent()
        intent.putExtra("player", p as Serializable?)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Opens the player's details without finishing, so back returns here to choose.
     */
    override fun onTitleClick(p: Player?) {
        val i = Intent(this, PlayerActivity::class.java)
        i.putExtra("player", p as Serializable?)
        startActivity(i)
    }

    companion object {

        /**
         * Shared by the intent extras and the saved state; launchers must use these names.
         */
        const val DATA_KEY_MODE = "mode"
        const val DATA_KEY_TITLE = "title"
        const val DATA_KEY_PLAYERS_SELECTED = "playersSelected"
        const val DATA_KEY_PLAYERS_AVAILABLE = "players"
    }
}
