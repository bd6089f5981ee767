/*
 * Turns an array of matches into rows of the row_games layout for a list view, reusing the
 * recycled row when one is supplied. Each row shows the match result, both team names, the date
 * and both team images loaded through ImageLoader.
 */
package ru.cydatra.android.presentation.view.tournaments.tables

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.Match

class TablesResultsAdapter(context: Context, matches: Array<Match>) :
    ArrayAdapter<Match>(context, R.layout.row_games, matches) {

    /**
     * Team2's name goes into textView2 and team1's name into textView3, whereas imageView1 gets
     * team1's image and imageView2 gets team2's.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowView = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_games, parent, false)

        val textView1 = rowView.findViewById(R.id.textView1) as TextView
        val textView2 = rowView.findViewById(R.id.textView2) as TextView
        val textView3 = rowView.findViewById(R.id.textView3) as TextView
        val textView4 = rowView.findViewById(R.id.textView4) as TextView
        val textView5 = rowView.findViewById(R.id.textView5) as TextView
        val imageView1 = rowView.findViewById(R.id.imageView1) as ImageView
        val imageView2 = rowView.findViewById(R.id.imageView2) as ImageView

        textView1.text = getItem(position)!!.result
        // A missing team shows an empty name, and its image path then reaches load as null.
        textView2.text = getItem(position)!!.team2?.name ?: ""
        textView3.text = getItem(position)!!.team1?.name ?: ""
        // textView4 is hidden on every row, recycled ones included, so nothing left in it from an
        // earlier use stays visible.
        textView4.visibility = View.GONE
        textView5.text = getItem(position)!!.dateString
        ImageLoader.get().load(getItem(position)!!.team1?.getImagePath(CydatraApplication.language)).into(imageView1)
        ImageLoader.get().load(getItem(position)!!.team2?.getImagePath(CydatraApplication.language)).into(imageView2)

        return rowView
    }

}
