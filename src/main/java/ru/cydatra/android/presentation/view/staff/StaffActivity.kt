/*
 * Shows one team's staff list and opens the detail and market screens from it. The staff list,
 * team title and tutorial flag are restored from saved state, or read from the launch intent on
 * first start. The same three keys also hand the list to the fragment and save all three values in
 * onSaveInstanceState. The tutorial flag is checked once the header has been laid out.
 */
package ru.cydatra.android.presentation.view.staff

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class StaffActivity : Hilt_StaffActivity(), StaffListFragment.Callbacks, ViewTreeObserver.OnGlobalLayoutListener {

    private var mStaff: ArrayList<Staff>? = null
    private var mTeamTitle: TeamTitle? = null
    /**
     * True means the staff tutorial must not appear. It becomes true after the dialog has been
     * shown once.
     */
    private var mTutorialShown = false

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {

        // A saved bundle wins over the intent, so after recreation a flag already set to true
        // stops the tutorial from showing again.
        if (savedInstanceState != null) {
            mStaff = savedInstanceState.getSerializable(DATA_KEY_STAFF) as ArrayList<Staff>?
            mTeamTitle = savedInstanceState.getSerializable(DATA_KEY_TEAM) as TeamTitle?
            mTutorialShown = savedInstanceState.getBoolean(DATA_KEY_TUTOR_HIDE)
        } else {
            mStaff = intent.getSerializableExtra(DATA_KEY_STAFF) as ArrayList<Staff>?
            mTeamTitle = intent.getSerializableExtra(DATA_KEY_TEAM) as TeamTitle?
            mTutorialShown = intent.getBooleanExtra(DATA_KEY_TUTOR_HIDE, true)
        }
        setContentView(R.layout.activity_staff)
        val headerView = findViewById<View>(R.id.headerView) as HeaderView
        // Needs a team title in the bundle or the intent, because mTeamTitle!! throws when it is
        // null.
        headerView.setText(getString(R.string.staff) + " " + mTeamTitle!!.name)
        // The listener runs after the header has been laid out, so the tutorial opens over a
        // measured screen.
        headerView.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Only the user's own team gets the market button; for any other team it is hidden.
        if (isMyTeam) {
            findViewById<View>(R.id.button1).setOnClickListener { v: View? ->
                val i = Intent(this, StaffMarketActivity::class.java)
                startActivity(i)
            }
        } else {
            findViewById<View>(R.id.button1).visibility = View.GONE
        }
        var fragment: Fragment = StaffListFragment()
        val b = Bundle()
        b.putSerializable(DATA_KEY_STAFF, mStaff)
        fragment.arguments = b
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout1, fragment).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_STAFF, mStaff)
        outState.putSerializable(DATA_KEY_TEAM, mTeamTitle)
        outState.putBoolean(DATA_KEY_TUTOR_HIDE, mTutorialShown)
    }

    /**
     * False when getTeam() returns null. Otherwise the ids are compared: team id 7 with title id 7
     * gives true.
     */
    private val isMyTeam: Boolean
        get() {
            val team: Team? = getTeam()
            return team != null && team.id == mTeamTitle!!.id
        }

    override fun onStaffListItemClick(staff: Staff) {
        val intent = Intent(this, StaffInfoActivity::class.java)
        intent.putExtra(DATA_KEY_STAFF, staff)
        // Opens the info screen without hiring, and allows managing only for the user's own team.
        intent.putExtra("DATA_KEY_HIRE", false)
        intent.putExtra("DATA_KEY_MANAGE", isMyTeam)
        startActivity(intent)
    }

    /**
     * Runs on every layout pass of the header; the flag limits the dialog to the first pass.
     */
    override fun onGlobalLayout() {
        if (!mTutorialShown) {
            Tutorial.STAFF.showTutorialDialog(this)
            mTutorialShown = true
        }
    }

    companion object {
        const val DATA_KEY_STAFF = "DATA_KEY_STAFF"
        const val DATA_KEY_TEAM = "DATA_KEY_TEAM"
        const val DATA_KEY_TUTOR_HIDE = "DATA_KEY_TUTOR_HIDE"
    }
}
