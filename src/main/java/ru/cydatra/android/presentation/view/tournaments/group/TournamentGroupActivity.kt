/*
 * Shows every match group of a tournament stage, one cross table below another, under an uppercase
 * title. On first creation the group list and title come from the intent; after recreation they
 * come from the saved state. onSaveInstanceState writes both back under the same keys.
 */
package ru.cydatra.android.presentation.view.tournaments.group

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView

import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.tournament.group.MatchGroup
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class TournamentGroupActivity : Hilt_TournamentGroupActivity() {

    private lateinit var mRootView: LinearLayout
    private lateinit var mLinearLayout: LinearLayout
    private var mGroupMatches: ArrayList<MatchGroup>? = null
    private var mTitle: String? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        mRootView = LinearLayout(this)
        mRootView.setBackgroundResource(R.drawable.moon_background)
        mRootView.orientation = LinearLayout.VERTICAL

        mGroupMatches = ArrayList()

        if (savedInstanceState != null) {
            // Both the list and the title must be present, because the title is dereferenced with
            // !! for the header and the list with !! when the group views are built.
            mGroupMatches = savedInstanceState.getSerializable(DATA_KEY_GROUP_MATCHES) as ArrayList<MatchGroup>?
            mTitle = savedInstanceState.getString(DATA_KEY_TITLE)
        } else {
            mGroupMatches = intent.getSerializableExtra(DATA_KEY_GROUP_MATCHES) as ArrayList<MatchGroup>?
            mTitle = intent.getStringExtra(DATA_KEY_TITLE)
        }

        val dp10 = resources.getDimensionPixelSize(R.dimen.activity_margin)
        val title = HeaderView(this)
        mRootView.addView(title)
        title.setText(mTitle!!.uppercase(Locale.getDefault()))

        val scrollView = ScrollView(this)
        mRootView.addView(scrollView)

        mLinearLayout = LinearLayout(this)
        mLinearLayout.orientation = LinearLayout.VERTICAL
        mLinearLayout.gravity = Gravity.CENTER_HORIZONTAL
        scrollView.addView(mLinearLayout)

        for (i in 0 until mGroupMatches!!.size) {
            val mg = mGroupMatches!!.get(i)
            val view = MatchGroupView(this)
            view.setMatchGroup(mg)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Every group but the first gets an activity_margin gap above it.
            params.setMargins(0, if (i == 0) 0 else dp10, 0, 0)
            view.layoutParams = params
            mLinearLayout.addView(view)
        }

        // The whole tree is built in code and set as the content in one step, after all group
        // views are added.
        setContentView(mRootView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_GROUP_MATCHES, mGroupMatches)
        outState.putString(DATA_KEY_TITLE, mTitle)
    }

    companion object {

        /**
         * Callers must put the title and a serializable ArrayList of MatchGroup under these keys
         * when starting the activity.
         */
        const val DATA_KEY_TITLE = "DATA_KEY_TITLE"
        const val DATA_KEY_GROUP_MATCHES = "DATA_KEY_GROUP_MATCHES"
    }


}
