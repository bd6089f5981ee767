/*
 * Renders one proposal per row in the row_games layout, showing both team names, both team logos
 * and a comment line. For ProposalWaitingTraining items, the comment line is prefixed with the
 * proposal's time. Item ids are simply row positions. ProposalExpandableAdapter uses one instance
 * per group to draw its children.
 */
package ru.cydatra.android.presentation.view.appointment

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.appointment.Proposal
import ru.cydatra.android.model.appointment.ProposalWaitingTraining

class ProposalAdapter<T : Proposal>(
    private val context: CydatraActivity,
    private val games: ArrayList<T>
) : BaseAdapter() {

    override fun getCount(): Int {
        return games.size
    }

    override fun getItem(position: Int): T {
        return games[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView is reused, but its child views are looked up again on every call,
     * which is what the suppressed lint warning concerns.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var picasso = ImageLoader.get()
        val rowView = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.row_games, parent, false)
        val imageView1 = rowView.findViewById<View>(R.id.imageView1) as ImageView
        val imageView2 = rowView.findViewById<View>(R.id.imageView2) as ImageView
        val textView1 = rowView.findViewById<View>(R.id.textView1) as TextView
        val textView2 = rowView.findViewById<View>(R.id.textView2) as TextView
        val textView3 = rowView.findViewById<View>(R.id.textView3) as TextView
        val textView4 = rowView.findViewById<View>(R.id.textView4) as TextView
        val textView5 = rowView.findViewById<View>(R.id.textView5) as TextView
        // Every field is assigned on every call, textView4 hidden included, so a recycled row
        // keeps nothing from the proposal it showed before.
        textView1.text = ":"
        textView2.text = games[position].team2.name
        textView3.text = games[position].team1.name
        textView4.visibility = View.GONE
        if (games[position] is ProposalWaitingTraining) {
            var proposal = games[position] as ProposalWaitingTraining
            // The text is the fixed prefix plus the time. If the comment is neither null nor
            // empty, a comma and the comment follow. For example, with comment C the line ends ",
            // C", and with an empty comment it ends at the time.
            var comment = "Время: ${proposal.time}"
            if (!TextUtils.isEmpty(games[position].comment))
                comment += ", ${games[position].comment}"

            textView5.text = comment
        } else
            textView5.text = games[position].comment
        // Logo paths depend on CydatraApplication.language, so they are looked up again on each
        // bind.
        picasso.load(
            games[position].team1.getImagePath(CydatraApplication.language)
        ).into(imageView1)
        picasso.load(
            games[position].team2.getImagePath(CydatraApplication.language)
        ).into(imageView2)
        return rowView
    }
}
