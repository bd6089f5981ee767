/*
 * A styled text view that shows a team name and opens TeamActivity when tapped. What it sends
 * depends on the runtime type of the stored TeamTitle. A Team is passed whole as a serialized
 * extra. Other titles pass only their id. Null, TeamNull and TeamTitleCountry values ignore the
 * click.
 */
package ru.cydatra.android.presentation.view.team

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import java.io.Serializable

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.team.TeamTitleCountry

class TeamView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr),
    View.OnClickListener {

    /**
     * Backing value for team; assigning t directly changes what a click opens but not the
     * displayed text.
     */
    var t: TeamTitle? = null

    /**
     * Setting null keeps the old text on screen, while later clicks do nothing.
     */
    var team: TeamTitle?
        get() = t
        set(team) {
            t = team
            team?.let { text = it.name }
        }

    init {
        init()
    }

    /**
     * t is always replaced with a new TeamTitle. With an empty or null name the previous text
     * stays shown while clicks go to the new id.
     */
    fun setTeam(teamName: String?, teamId: Int) {
        t = TeamTitle(teamId, teamName)
        if (!TextUtils.isEmpty(teamName)) {
            t!!.name = teamName
            text = t!!.name
        }
    }

    /**
     * Only the text changes; t keeps the earlier team, so clicks still open that one.
     */
    fun setTeam(teamName: String?) {
        teamName?.let { text = teamName }
    }

    private fun init() {
        setOnClickListener(this)
        setTextColor(resources.getColor(R.color.moon_button_text))
        setBackgroundResource(R.drawable.btn_moon)
        gravity = Gravity.CENTER

        // Large horizontal and normal vertical padding.
        val padLg = resources.getDimensionPixelSize(R.dimen.activity_margin_large)
        val pad = resources.getDimensionPixelSize(R.dimen.activity_margin)
        setPadding(padLg, pad, padLg, pad)
    }

    override fun onClick(v: View) {
        when {
            // Branches are tested in order and the first match wins, so a value that is both
            // TeamNull or TeamTitleCountry and a Team does nothing.
            team is TeamNull -> null
            team is TeamTitleCountry -> null
            team is Team -> {
                val activity = AndroidUtils.getActivity(context)
                val intent = Intent(context, TeamActivity::class.java)
                intent.putExtra(TeamActivity.DATA_KEY_TEAM, team as Serializable)
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK; the fade transition is applied only when an Activity was
                // found.
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (activity != null) {
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    context.startActivity(intent)
                }
            }
            // A null team fails every is check above and stops here.
            team == null -> null
            else -> {
                val activity = AndroidUtils.getActivity(context)
                val intent = Intent(context, TeamActivity::class.java)
                // Plain titles carry only the id, under DATA_KEY_TEAM_ID instead of DATA_KEY_TEAM.
                intent.putExtra(TeamActivity.DATA_KEY_TEAM_ID, team!!.id)
                if (activity == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (activity != null) {
                    activity.startActivity(intent)
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
