/*
 * Shows one tournament's table for a season. The table, header text, cache of tables, federation
 * name and federation id come from the launching intent or, after recreation, from the saved
 * bundle, and onSaveInstanceState writes those five values back under the same keys.
 * onCydatraActivityCreated restores that state, seeds the cache, finds the views and then calls
 * initView, which builds a TournamentTableView as the list's header. A global layout listener
 * registered last shows the cup tutorial on the first layout pass.
 */
package ru.cydatra.android.presentation.view.tournaments

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import java.util.Locale
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView
import timber.log.Timber

@AndroidEntryPoint(CydatraActivity::class)
class NewTournamentActivity : Hilt_NewTournamentActivity(), ViewTreeObserver.OnGlobalLayoutListener {

    private var mStringShowInHeader: String? = null

    private var mFederationName: String? = null

    private var mHeaderView: HeaderView? = null
    private var mTournamentInfo: TournamentAllInfo? = null
    /**
     * Holds the season of the tournament's first game, or 0 when there is none.
     */
    private var mIntCurrentSeason = 0
    private var mIntRoundCount = 0
    /**
     * Starts at 0 and only rises to the current season, and nothing shown lowers it.
     */
    private var mIntMaxSeason = 0
    private var mTextView1: TextView? = null
    private var mImageView1: ImageView? = null
    private var mImageView2: ImageView? = null
    private var mListView: ListView? = null

    /**
     * Holds tables keyed by getKeyForTable of a season string, and is saved and restored as a
     * whole.
     */
    private var mCache: HashMap<String, TournamentAllInfo?>? = null

    private var mCupTablesView: TournamentTableView? = null
    private var mIntFederationId = 0

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_tables)
        Timber.tag("myLog").d("TablesActivity onCydatraActivityCreated")

        // After recreation the saved bundle is read instead of the intent, so values changed
        // during the activity's life survive.
        if (savedInstanceState != null) {
            mTournamentInfo = savedInstanceState.getSerializable(
                NEW_TOURNAMENT_DATA_KEY_TABLE
            ) as TournamentAllInfo?
            mFederationName = savedInstanceState.getString(
                NEW_TOURNAMENT_DATA_KEY_FEDERATION_NAME
            )
            mStringShowInHeader = savedInstanceState.getString(
                NEW_TOURNAMENT_DATA_SHOW_IN_HEADER_STRING
            )
            mCache = savedInstanceState.getSerializable(
                NEW_TOURNAMENT_DATA_KEY_CACHE
            ) as HashMap<String, TournamentAllInfo?>?
            mIntFederationId = savedInstanceState.getInt(
                NEW_TOURNAMENT_DATA_FEDERATION_ID
            )
        } else {
            mTournamentInfo = intent.getSerializableExtra(
                NEW_TOURNAMENT_DATA_KEY_TABLE
            ) as TournamentAllInfo?
            mStringShowInHeader = intent.getStringExtra(
                NEW_TOURNAMENT_DATA_SHOW_IN_HEADER_STRING
            )
            mFederationName = intent.getStringExtra(
                NEW_TOURNAMENT_DATA_KEY_FEDERATION_NAME
            )
            mCache = intent.getSerializableExtra(
                NEW_TOURNAMENT_DATA_KEY_CACHE
            ) as HashMap<String, TournamentAllInfo?>?
            mIntFederationId = intent.getIntExtra(
                NEW_TOURNAMENT_DATA_FEDERATION_ID, -1
            )
        }
        // When no cache came in, it starts with one entry: the current table under its first
        // game's season. With no game, the key is the text "null".
        if (mCache == null) {
            mCache = HashMap()
            mCache!![getKeyForTable(
                mTournamentInfo?.getGameInTournament(0)?.gameSeason.toString()
            )] = mTournamentInfo
        }
        mIntCurrentSeason = mTournamentInfo?.getGameInTournament(0)?.gameSeason ?: 0
        if (mIntCurrentSeason > mIntMaxSeason) {
            mIntMaxSeason = mIntCurrentSeason
        }
        mHeaderView = findViewById<View>(R.id.headerView) as HeaderView
        mImageView1 = findViewById<View>(R.id.imageView1) as ImageView
        mImageView2 = findViewById<View>(R.id.imageView2) as ImageView
        mImageView1!!.visibility = View.GONE
        mImageView2!!.visibility = View.GONE
        mTextView1 = findViewById<View>(R.id.textView1) as TextView
        mListView = findViewById<View>(R.id.listView1) as ListView
        initView()
        // The listener is registered after the views exist and is never removed, so onGlobalLayout
        // runs on every later layout pass too.
        findViewById<View>(android.R.id.content).viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun initView() {
        // Drops a header left from an earlier call so that repeated calls don't stack tables in
        // the list.
        if (mCupTablesView != null && mListView != null) {
            mListView!!.removeHeaderView(
                mCupTablesView
            )
        }
        mHeaderView!!.setText(
            getString(
                R.string.cup_table_header,
                mStringShowInHeader,
                mTournamentInfo?.getGameInTournament(0)?.gameSeason ?: 0
            )
        )
        mCupTablesView = TournamentTableView(this)
        mCupTablesView!!.setTournamentAllInfo(mTournamentInfo)
        mTextView1!!.text = getString(
            R.string.cup_table_sub_header,
            mTournamentInfo?.metadata?.tournamentName ?: "",
            mTournamentInfo?.getGameInTournament(0)?.gameSeason ?: 0
        ).uppercase(Locale.getDefault())
        // The adapter is cleared before the new header is added and set again afterwards, so the
        // ListView takes the header into account when the adapter is attached.
        mListView!!.adapter = null
        mListView!!.addHeaderView(
            mCupTablesView
        )
        // A single empty string gives the list one blank row under the table header.
        val finished = arrayOf("")
        val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(
            this,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            finished
        )
        mListView!!.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(NEW_TOURNAMENT_DATA_KEY_TABLE, mTournamentInfo)
        outState.putString(
            NEW_TOURNAMENT_DATA_KEY_FEDERATION_NAME,
            mFederationName
        )
        outState.putSerializable(NEW_TOURNAMENT_DATA_KEY_CACHE, mCache)
        outState.putString(
            NEW_TOURNAMENT_DATA_SHOW_IN_HEADER_STRING,
            mStringShowInHeader
        )
        outState.putInt(NEW_TOURNAMENT_DATA_FEDERATION_ID, mIntFederationId)
    }

    /**
     * This flag is kept only in memory and not in the saved bundle, so a recreated activity calls
     * the tutorial once more.
     */
    private var mTutorialShown = false
    override fun onGlobalLayout() {
        if (!mTutorialShown) {
            Tutorial.CUP.showTutorialDialog(this)
            mTutorialShown = true
        }
    }

    /**
     * Returns its argument unchanged, so the keys are the season strings themselves.
     */
    private fun getKeyForTable(tournament: String): String {
        return tournament
    }

    companion object {

        /**
         * Each key is the class's canonical name plus a suffix, and the intent extras and the
         * saved bundle share these keys.
         */
        val NEW_TOURNAMENT_DATA_KEY_TABLE =
            NewTournamentActivity::class.java.canonicalName + ".DATA_KEY_TABLE"
        val NEW_TOURNAMENT_DATA_KEY_FEDERATION_NAME =
            NewTournamentActivity::class.java.canonicalName + ".DATA_KEY_TEAM_NAME"
        val NEW_TOURNAMENT_DATA_KEY_CACHE =
            NewTournamentActivity::class.java.canonicalName + ".DATA_KEY_CACHE"
        val NEW_TOURNAMENT_DATA_SHOW_IN_HEADER_STRING =
            NewTournamentActivity::class.java.canonicalName + ".DATA_KEY_SHOW_IN_HEADER"

        val NEW_TOURNAMENT_DATA_FEDERATION_ID =
            NewTournamentActivity::class.java.canonicalName + ".DATA_FEDERATION_ID"
    }
}
