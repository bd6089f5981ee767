/*
 * Shows the players and replacements of a match under a title, building the whole layout in code:
 * a header, a horizontally scrollable table header and a frame hosting MatchReportPlayersFragment.
 * After recreation, the two player arrays and the title come from saved state; otherwise they come
 * from the launching intent. onSaveInstanceState writes them back under the same keys, so both
 * paths read them the same way.
 */
package ru.cydatra.android.presentation.view.match.report

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class MatchReportPlayersActivity : Hilt_MatchReportPlayersActivity() {
    private var mHeader: String? = null
    private lateinit var mPlayers: Array<Player?>
    private lateinit var mReplaces: Array<Player?>

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        val players: Array<Player?>
        val replaces: Array<Player?>
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent, so a recreated activity shows what it
            // last saved.
            players = savedInstanceState.getSerializable(DATA_KEY_PLAYERS) as Array<Player?>
            replaces = savedInstanceState.getSerializable(DATA_KEY_REPLACES) as Array<Player?>
            mHeader = savedInstanceState.getString(DATA_KEY_TITLE)
        } else {
            players = intent.getSerializableExtra(DATA_KEY_PLAYERS) as Array<Player?>
            replaces = intent.getSerializableExtra(DATA_KEY_REPLACES) as Array<Player?>
            mHeader = intent.getStringExtra(DATA_KEY_TITLE)
        }
        // Each array is copied element by element into a new array, which is then handed to the
        // fragment and to saved state.
        mPlayers = Array(players.size) { players[it] }
        mReplaces = Array(replaces.size) { replaces[it] }
        // Fixed id that links the frame to the fragment transaction below.
        val CONTENT_VIEW_ID = 10101011
        val mainLayout = LinearLayout(this)
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.setBackgroundResource(R.drawable.app_background_gradient)
        val headerView = HeaderView(this)
        headerView.setText(mHeader)
        mainLayout.addView(headerView)
        val tableHeaderScroller = HorizontalScrollView(this)
        tableHeaderScroller.isHorizontalScrollBarEnabled = false
        val tableHeaderView = LayoutInflater.from(this).inflate(R.layout.roster_table_header_modern, null)
        tableHeaderScroller.addView(tableHeaderView)
        mainLayout.addView(tableHeaderScroller)
        val frame = FrameLayout(this)
        frame.id = CONTENT_VIEW_ID
        // MATCH_PARENT height lets the frame fill whatever the header rows leave of the vertical
        // layout.
        mainLayout.addView(frame, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        val fragment = MatchReportPlayersFragment()
        val data = Bundle()
        data.putSerializable(MatchReportPlayersFragment.DATA_KEY_PLAYERS, mPlayers)
        data.putSerializable(MatchReportPlayersFragment.DATA_KEY_REPLACES, mReplaces)
        fragment.arguments = data
        // commit() is asynchronous, so the fragment is attached after setContentView below has put
        // the frame in place. replace also swaps out any fragment restored into that frame.
        supportFragmentManager.beginTransaction().replace(CONTENT_VIEW_ID, fragment).commit()
        setContentView(mainLayout)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_PLAYERS, mPlayers)
        outState.putSerializable(DATA_KEY_REPLACES, mReplaces)
        // The title is stored with putSerializable, and since it is a String, getString reads it
        // back on recreation.
        outState.putSerializable(DATA_KEY_TITLE, mHeader)
    }

    companion object {
        val DATA_KEY_PLAYERS = "DATA_KEY_PLAYERS"
        val DATA_KEY_REPLACES = "DATA_KEY_REPLACES"
        val DATA_KEY_TITLE = "DATA_KEY_TITLE"
    }
}
