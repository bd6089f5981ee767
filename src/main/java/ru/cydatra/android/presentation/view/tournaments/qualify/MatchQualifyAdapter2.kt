/*
 * Shows matches as a sectioned list: each section is a header row, taken from an ArrayAdapter over
 * the titles, followed by that section's matches from one row of the 2D array. Both
 * getItemViewType and getView turn a flat list position into a section and an index within it.
 * They do this by walking the per-section sizes and subtracting size + 1 (the header plus its
 * matches) until the position falls inside a section. Match rows are bound from their Match and
 * pass taps on to Callbacks; header rows are disabled.
 */
package ru.cydatra.android.presentation.view.tournaments.qualify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import java.util.Locale

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.Match

class MatchQualifyAdapter2(
        private val mContext: CydatraActivity,
        private val mMatches: Array<Array<Match?>?>?,
        titles: List<String>,
        private val mCallbacks: Callbacks) : BaseAdapter() {

    /**
     * Headers implementation.
     */
    private val headers: ArrayAdapter<String> = ArrayAdapter(mContext, R.layout.list_header, titles)
    /**
     * Number of matches in each section, in title order; a null row counts as zero, so titles of 2
     * with rows of 3 and null give [3, 0].
     */
    private val mSectionSizes: IntArray = IntArray(titles.size)

    init {
        for (i in titles.indices) {
            // mMatches must be non-null and have at least as many rows as there are titles.
            mSectionSizes[i] = mMatches!![i]?.size ?: 0
        }
    }

    override fun getItem(position: Int): Any {
        throw AssertionError("this should not be used")
    }

    override fun getCount(): Int {
        var result = 0
        for (i in mSectionSizes.indices) {
            result += mSectionSizes[i]
        }
        // With sizes [3, 0] this gives 3 matches plus 2 headers, so 5 rows.
        return result + mSectionSizes.size // + number of headers
    }

    override fun getViewTypeCount(): Int {
        // Only types 0 and 2 are returned for valid positions, so the count is 3.
        return TYPE_SECTION_SUPERCUP + 1 // view types run from 0 to TYPE_SECTION_SUPERCUP
    }

    override fun getItemViewType(position: Int): Int {
        var position = position
        for (i in mSectionSizes.indices) {
            if (position == 0) {
                return TYPE_SECTION_HEADER
            }
            val size = mSectionSizes[i]
            // With sizes [3, 0], position 2 is a match in section 0, while position 4 falls
            // through to section 1 at position 0 and becomes its header.
            if (position < size + 1) {
                return TYPE_SECTION_SUPERCUP
            }
            position -= size + 1
        }
        // Reached only for positions at or beyond getCount().
        return -1
    }

    override fun isEnabled(position: Int): Boolean {
        // Header rows cannot be tapped; only match rows are enabled.
        return getItemViewType(position) != TYPE_SECTION_HEADER
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var position = position
        for (sectionnum in mSectionSizes.indices) {
            if (position == 0) {
                return headers.getView(sectionnum, convertView, parent)
            }
            val size = mSectionSizes[sectionnum]
            if (position < size + 1) {
                // Steps past the section header to get the index into the section's row, so
                // position 3 in section 0 becomes match index 2.
                position--
                val m = mMatches!![sectionnum]?.get(position)
                val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // A fresh row is inflated every time; convertView is only passed on to the header
                // adapter.
                val rowView = inflater.inflate(R.layout.moon_qualify_match_row, parent, false)
                val textView1 = rowView.findViewById<TextView>(R.id.textView1)
                val textView2 = rowView.findViewById<TextView>(R.id.textView2)
                val textView3 = rowView.findViewById<TextView>(R.id.textView3)
                val textView4 = rowView.findViewById<TextView>(R.id.textView4)
                val textView5 = rowView.findViewById<TextView>(R.id.textView5)
                val imageView1 = rowView.findViewById<ImageView>(R.id.imageView1)
                val imageView2 = rowView.findViewById<ImageView>(R.id.imageView2)
                // The match at this index must be non-null.
                textView1.text = m!!.result
                // team2 goes to textView2 and team1 to textView3; a missing team shows as empty
                // text.
                textView2.text = m.team2?.name ?: ""
                textView3.text = m.team1?.name ?: ""
                val season = mContext.getString(R.string.season).uppercase(Locale.getDefault())
                // Shows the season label in upper case for the default locale, followed by the
                // match's season value.
                textView4.text = "$season " + m.season
                textView5.text = m.dateString
                val loader = ImageLoader.get()
                // Each team's image path depends on the current application language.
                loader.load(m.team1?.getImagePath(CydatraApplication.language)).into(imageView1)
                ImageLoader.get().load(m.team2?.getImagePath(CydatraApplication.language)).into(imageView2)

                // Add click callback
                rowView.setOnClickListener { mCallbacks.onItemClick(m) }
                return rowView
            }
            position -= size + 1
        }
        // Returned only for positions past the last section.
        return null
    }

    interface Callbacks {
        /**
         * Called with the match of a tapped row.
         */
        fun onItemClick(m: Match?)
    }

    companion object {
        private const val TYPE_SECTION_HEADER = 0
        private const val TYPE_SECTION_SUPERCUP = 2
    }
}
