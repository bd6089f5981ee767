/*
 * Turns each MatchSchedule into a list row with a date header, team2's name, the competition name
 * with a venue suffix, a result button colored by score, and team2's image. Rows are recycled
 * through convertView, so the color, click listener and background are assigned on every branch
 * rather than only when needed. The result button also opens the item's video when one exists.
 */
package ru.cydatra.android.presentation.view.match

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.MatchSchedule

class ScheduleAdapter(context: Context, games: List<MatchSchedule>) :
    ArrayAdapter<MatchSchedule>(context, R.layout.moon_row_mygames, games) {

    private val COLOR_GREEN = ContextCompat.getColor(context, R.color.moon_green)
    private val COLOR_RED = ContextCompat.getColor(context, R.color.moon_red)
    /**
     * Keeps the button's original text colors so a tied score can restore them after a recycled
     * row was painted green or red.
     */
    private var defaultResultColors: ColorStateList? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rowView = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.moon_row_mygames, parent, false
        )
        val tvHeader = rowView!!.findViewById<TextView>(R.id.textView1)
        val tvDescription = rowView.findViewById<TextView>(R.id.textView2)
        val tvCompetition = rowView.findViewById<TextView>(R.id.textView3)
        val tvResult = rowView.findViewById<Button>(R.id.button1)
        // Captured once, only from a freshly inflated row and before any setTextColor call, so it
        // records the layout's own colors; a recycled row may already be green or red.
        if (convertView == null && defaultResultColors == null) defaultResultColors = tvResult.textColors
        val ivWatchVideo = rowView.findViewById<ImageView>(R.id.imageView1)
        var CompetitionStr = getItem(position)!!.name
        val strMatchHeader = context.getString(R.string.schedule_row_title2)
        // Fills the schedule_row_title2 template with day, dateString and timeString, in that
        // order.
        val strFormatted = String.format(
            strMatchHeader, getItem(position)!!.day,
            getItem(position)!!.dateString, getItem(position)!!.timeString
        )
        tvHeader.text = strFormatted
        tvDescription.text = getItem(position)!!.team2?.name ?: ""
        // A where of 1 appends the guest short label, 0 the home label and 2 the neutral label,
        // each after a space; for example, Cup with where 0 becomes Cup, a space, then the home
        // label. Any other value leaves the name bare.
        if (getItem(position)!!.where == 1) CompetitionStr =
            CompetitionStr + " " + context.getString(R.string.match_guest_short)
        else if (getItem(position)!!
                .where == 0
        )
            CompetitionStr =
                CompetitionStr + " " + context.getString(R.string.match_home_short)
        else if (getItem(position)!!.where == 2) CompetitionStr =
            CompetitionStr + " " + context.getString(R.string.match_neutral_short)
        tvCompetition.text = CompetitionStr
        tvResult.text = getItem(position)!!.result
        // Green when team1 scored more, red when fewer; equal scores restore the default color.
        if (getItem(position)!!.team1Score > getItem(position)!!.team2Score) tvResult.setTextColor(
            COLOR_GREEN
        ) else if (getItem(position)!!.team1Score < getItem(position)!!.team2Score) tvResult.setTextColor(
            COLOR_RED
        ) else defaultResultColors?.let { tvResult.setTextColor(it) }
        if (getItem(position)!!.videoPath != null) {
            // The item is looked up by position when tapped, not when bound, and an empty path is
            // passed if videoPath is null by then.
            tvResult!!.setOnClickListener {
                // The cast requires the adapter's context to be a CydatraActivity.
                AndroidUtils.watchVideo(
                    getItem(
                        position
                    )?.videoPath ?: ""
                    , context as CydatraActivity)
            }
            tvResult.setBackgroundResource(R.drawable.btn_moon)
        } else {
            // Clears the listener and background a recycled row may still carry from an item that
            // had a video.
            tvResult.setOnClickListener(null)
            tvResult.setBackgroundResource(0)
        }
        // Loads team2's image for CydatraApplication.language into imageView1; a missing team2
        // passes a null path to load.
        ImageLoader.get()
            .load(getItem(position)!!.team2?.getImagePath(CydatraApplication.language))
            .into(ivWatchVideo)
        return rowView
    }
}
