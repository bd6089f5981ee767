/*
 * Backs a ListView with three sections of supercup matches, each a header row followed by one row
 * per match from the matching inner array of mSupercups. Positions are flat: getItemViewType and
 * getView walk the per-section sizes, subtracting each section's header-plus-matches count until
 * the position lands inside one section. Header rows come from a private ArrayAdapter of section
 * titles and are disabled, while match rows are inflated from row_games, filled from the Match and
 * send clicks to Callbacks.onItemClick.
 */
package ru.cydatra.android.presentation.view.tournaments.supercup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.Match

class SuperCupAdapter(
    private val mContext: CydatraActivity?,
    private val mSupercups: Array<Array<Match?>?>,
    private val mCallbacks: Callbacks
) : BaseAdapter() {
    /**
     * Titles are added in section order, so index sectionnum in getView picks the title of that
     * section; construction fails if mContext is null.
     */
    private val headers = ArrayAdapter<String>(mContext!!, R.layout.list_header).apply {
        add("Суперкубок Легиона")
        add("Суперкубок Европы")
        add("Суперкубок Остального мира")
    }

    interface Callbacks {
        fun onItemClick(m: Match?)
    }

    /**
     * Filled once at construction from the first three inner arrays, which must all be non-null;
     * entries of mSupercups past index 2 are never shown.
     */
    private val sizes: IntArray = IntArray(3).apply {
        set(0, mSupercups[0]!!.size)
        set(1, mSupercups[1]!!.size)
        set(2, mSupercups[2]!!.size)
    }

    override fun getItem(position: Int): Any {
        throw AssertionError("this should not be used")
    }

    /**
     * One row per match plus one header per section: sizes 2, 1 and 0 give 3 + 3 = 6 rows.
     */
    override fun getCount(): Int {
        return sizes[0] + sizes[1] + sizes[2] + sizes.size
    }

    override fun getViewTypeCount(): Int {
        return TYPE_SECTION_SUPERCUP + 1
    }

    override fun getItemViewType(position: Int): Int {
        var mPosition = position

        // Example with sizes 2, 1 and 0: position 4 is not below 3 in section 0, so it drops to 1,
        // and in section 1 it is below 2, so it is a match row; position 5 then drops to 0 in
        // section 2 and is a header.
        for (i in sizes) {
            // Each section is a header row followed by its matches
            val size = i + 1
            if (mPosition == 0) {
                return TYPE_SECTION_HEADER
            }
            // If this is a match row of the section
            if (mPosition < size) return TYPE_SECTION_SUPERCUP
            // Otherwise move on to the next section
            mPosition -= size
        }

        return -1
    }

    override fun isEnabled(position: Int): Boolean {
        return getItemViewType(position) != TYPE_SECTION_HEADER
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var mPosition = position
        var sectionnum = 0

        // Same walk as getItemViewType, also counting sectionnum so the header title and the match
        // array of the section can be picked.
        for (i in sizes) {
            // Each section is a header row followed by its matches
            val size = i + 1
            if (mPosition == 0) {
                return headers.getView(sectionnum, convertView, parent)
            }

            // If this is a match row of the section
            if (mPosition < size) {
                // mPosition - 1 skips the header row, so the first match of a section is index 0.
                val m = mSupercups[sectionnum]?.get(mPosition - 1)
                val inflater =
                    mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val rowView = inflater.inflate(R.layout.row_games, parent, false)
                val textView1 = rowView.findViewById(R.id.textView1) as TextView
                val textView2 = rowView.findViewById(R.id.textView2) as TextView
                val textView3 = rowView.findViewById(R.id.textView3) as TextView
                val textView4 = rowView.findViewById(R.id.textView4) as TextView
                val textView5 = rowView.findViewById(R.id.textView5) as TextView
                val imageView1 = rowView.findViewById(R.id.imageView1) as ImageView
                val imageView2 = rowView.findViewById(R.id.imageView2) as ImageView

                // textView3 and imageView1 show team1, textView2 and imageView2 show team2; a
                // missing team gives an empty name.
                textView1.text = m!!.result
                textView2.text = m.team2?.name ?: ""
                textView3.text = m.team1?.name ?: ""
                textView4.text =
                    mContext!!.getString(R.string.season_format, m.season)
                textView5.text = m.dateString
                ImageLoader.get().load(m.team1?.getImagePath(CydatraApplication.language))
                    .into(imageView1)
                ImageLoader.get().load(m.team2?.getImagePath(CydatraApplication.language))
                    .into(imageView2)

                // The row's own Match is captured here, so a click always reports the match that
                // was drawn.
                rowView.setOnClickListener { view: View? -> mCallbacks.onItemClick(m) }
                return rowView
            }

            // Otherwise move on to the next section
            mPosition -= size
            ++sectionnum
        }
        return null
    }

    companion object {
        private const val TYPE_SECTION_HEADER = 0
        private const val TYPE_SECTION_SUPERCUP = 2
    }
}
