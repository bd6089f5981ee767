/*
 * Shows a tournament table's summary figures under an uppercased title: games, goals split into
 * home and guest, wins, draws, effectiveness, goalless games and attendance. On first creation the
 * table and title are read from the intent extras, and on recreation from the saved bundle.
 * onSaveInstanceState stores them back under the same keys, so the companion keys tie together the
 * launcher, the restore and the save.
 */
package ru.cydatra.android.presentation.view.tournaments.tables

import android.os.Bundle
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class TablesStatsActivity : Hilt_TablesStatsActivity() {

    companion object {
        val DATA_KEY_TABLE = TablesStatsActivity::class.java.canonicalName + ".DATA_KEY_TABLE"
        val DATA_KEY_TITLE = TablesStatsActivity::class.java.canonicalName + ".DATA_KEY_TITLE"
    }

    private var mTable: Table? = null
    private var mTitle: String? = null

    private var mHeaderView: HeaderView? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        // The layout has to be set first, because every findViewById call below depends on it.
        setContentView(R.layout.moon_table_stats)

        if (savedInstanceState != null) {
            // Casting to a nullable Table means an absent entry gives null here, and the failure
            // only comes at the first mTable!! below.
            mTable = savedInstanceState.getSerializable(DATA_KEY_TABLE) as Table?
            mTitle = savedInstanceState.getString(DATA_KEY_TITLE)
        } else {
            mTable = intent.getSerializableExtra(DATA_KEY_TABLE) as Table?
            mTitle = intent.getStringExtra(DATA_KEY_TITLE)
        }

        mHeaderView = findViewById(R.id.headerView)
        // Both the title and the table must be non-null by this point, or the first dereference
        // throws.
        mHeaderView!!.text = mTitle!!.uppercase(Locale.getDefault())

        // Each figure is written with toString and no formatting, so the averages appear as their
        // raw values.
        findViewById<TextView>(R.id.textView1).text = mTable!!.games.toString()
        findViewById<TextView>(R.id.textView2).text = mTable!!.goals.toString()
        findViewById<TextView>(R.id.textView3).text = mTable!!.homeGoals.toString()
        findViewById<TextView>(R.id.textView4).text = mTable!!.guestGoals.toString()
        findViewById<TextView>(R.id.textView5).text = mTable!!.homeWins.toString()
        findViewById<TextView>(R.id.textView6).text = mTable!!.guestWins.toString()
        findViewById<TextView>(R.id.textView7).text = mTable!!.draws.toString()
        findViewById<TextView>(R.id.textView8).text = mTable!!.averageEffectiveness.toString()
        findViewById<TextView>(R.id.textView9).text = mTable!!.effectiveGames.toString()
        findViewById<TextView>(R.id.textView10).text = mTable!!.goallessGames.toString()
        findViewById<TextView>(R.id.textView11).text = mTable!!.spectators.toString()
        findViewById<TextView>(R.id.textView12).text = mTable!!.averageAttendance.toString()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The table is saved under the same keys the restore branch reads. If they differ, the
        // restored screen loses its data and throws.
        outState.putSerializable(DATA_KEY_TABLE, mTable as Serializable?)
        outState.putString(DATA_KEY_TITLE, mTitle)
    }

}
