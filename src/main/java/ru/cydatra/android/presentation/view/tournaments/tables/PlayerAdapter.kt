/*
 * Fills one list row per Player with the upper-cased name, a points line built from the goals, the
 * team name and the team picture. Rows are recycled: a new row is inflated only when no view is
 * passed in, and its image view is stored in its tag so reused rows skip that lookup.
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
import ru.cydatra.android.model.tournament.tables.Player

class PlayerAdapter(
    context: Context,
    objects: Array<Player>,
) : ArrayAdapter<Player>(context, R.layout.moon_row_player, objects) {
    /**
     * The image is cleared before loading so a recycled row does not keep showing the previous
     * player's team picture.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View
        val iv: ImageView
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.moon_row_player, parent, false)
            iv = rowView.findViewById<View>(R.id.list_image) as ImageView
            // The row's image view is kept in its tag for reuse.
            rowView.setTag(iv)
        } else {
            rowView = convertView
            // This relies on every row having been inflated by this adapter, which sets the tag.
            iv = rowView.getTag() as ImageView
            iv.setImageBitmap(null)
        }
        iv.setImageBitmap(null)
        val t1 = rowView.findViewById<View>(R.id.title) as TextView
        val t2 = rowView.findViewById<View>(R.id.position) as TextView
        val t3 = rowView.findViewById<View>(R.id.comment) as TextView
        // The `!!` throws if the array holds a null at this position.
        t1.setText(getItem(position)!!.playerName.uppercase(Locale.getDefault()))
        // The goal count is the format argument of the points string.
        t2.setText(context.getString(R.string.team_stats_points, getItem(position)!!.goals))
        t3.setText(getItem(position)!!.teamTitle.name)
        val loader = ImageLoader.get()
        // The team image path depends on the application's current language.
        loader.load(getItem(position)!!.teamTitle.getImagePath(CydatraApplication.language)).into(iv)
        return rowView
    }
}
