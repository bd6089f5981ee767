/*
 * Binds an array of TeamStats to row_teams list rows. Each row gets the team name in upper case, a
 * points line and a summary line built from string resources, and the team image passed to
 * ImageLoader. A row view is inflated only when there is none to reuse, and its image view is kept
 * in the row's tag for the next bind.
 */
package ru.cydatra.android.presentation.view.tournaments.tables

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import java.util.Locale

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.tournament.tables.TeamStats

class TablesTeamStatsAdapter(
    context: Context?,
    teamStats: Array<TeamStats>?
) : ArrayAdapter<TeamStats>(context!!, R.layout.row_teams, teamStats!!) {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val rowView: View
        val iv: ImageView
         // A null convertView means a fresh row. It is inflated without being attached to the
         // parent, because the list attaches it itself.
         if (convertView == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rowView = inflater.inflate(R.layout.row_teams, parent, false)
             iv = rowView.findViewById(R.id.list_image)
            // the row's tag holds its image view for reuse
            rowView.tag = iv
        } else {
             rowView = convertView
             iv = rowView.tag as ImageView
             // A recycled row still shows the image of the team it last displayed, so that image
             // is cleared before the new load.
             iv.setImageBitmap(null)
        }

        // Only the image view is cached in the tag, so the three text views are looked up again on
        // every bind.
        val t1: TextView = rowView.findViewById(R.id.title)
        val t2: TextView = rowView.findViewById(R.id.position)
        val t3: TextView = rowView.findViewById(R.id.comment)

        // A null team name gives an empty title. Upper-casing uses the device's default locale, so
        // the result can differ by locale.
        t1.text = getItem(position)!!.teamTitle.name?.uppercase(Locale.getDefault()) ?: ""
        t2.text = context.getString(R.string.team_stats_points, getItem(position)!!.points)
        t3.text = context.getString(
            R.string.team_stats_large,
            getItem(position)!!.wins,
            getItem(position)!!.draws,
            getItem(position)!!.loses,
            getItem(position)!!.ballsHit,
            getItem(position)!!.ballsMissed
        )
        ImageLoader.get()
            .load(getItem(position)!!.teamTitle.getImagePath(CydatraApplication.language))
            .into(iv)
        // button1 is hidden on every bind, including reused rows.
        rowView.findViewById<View>(R.id.button1).visibility = View.GONE
        return rowView
    }

}
