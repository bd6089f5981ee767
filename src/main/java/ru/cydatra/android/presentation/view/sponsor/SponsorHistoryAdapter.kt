/*
 * Reuses SponsorAdapter rows and prefixes each sponsor name with its season. For example, season 4
 * produces "4 <season label>: <name>".
 */
package ru.cydatra.android.presentation.view.sponsor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.cydatra.android.R
import ru.cydatra.android.model.sponsor.Sponsor

class SponsorHistoryAdapter(context: Context, objects: List<Sponsor>, private val mSeasons: ArrayList<Int>) :
    SponsorAdapter(context, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rootView = super.getView(position, convertView, parent)
        val textView1 = rootView.findViewById<TextView>(R.id.textView1)
        // mSeasons is indexed by the sponsor position, so it needs at least as many entries as the
        // sponsor list.
        val season = mSeasons[position]
        val str1 = context.getString(R.string.season)
        // This reads the name that super.getView has just written into textView1, so it depends on
        // the superclass filling that view.
        val sponsorName = textView1.text
        textView1.text = "$season $str1: $sponsorName"
        return rootView
    }
}
