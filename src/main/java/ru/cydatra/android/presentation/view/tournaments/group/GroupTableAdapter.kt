/*
 * Flattens a group tournament's tables into one list for a ListView and builds a row view for each
 * entry according to its runtime type. The constructor walks every non-null table and appends, in
 * order, its name as a header string, the table itself, then each of its matches. getView then
 * renders a String as a header, a Match as a game row, and anything else as a standings table.
 * Only match rows are enabled, so headers and tables take no clicks.
 */
package ru.cydatra.android.presentation.view.tournaments.group

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.tournament.group.MatchGroupTable
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.view.tournaments.tables.TablesView

class GroupTableAdapter(private val mContext: Context, tables: MatchGroupTable) : BaseAdapter() {

    /**
     * Holds String, Table and Match entries in display order; for a table named A with two matches
     * it gets A, the table, match 1, match 2, so the count is 4.
     */
    private val mObjects = ArrayList<Any>()

    init {
        tables.tables?.forEach { table ->
            if (table != null) {
                // A null name becomes an empty header, so each table still keeps its header
                // position.
                val name = table.name ?: ""
                mObjects.add(name)
                mObjects.add(table)
                table.matches.forEach { mObjects.add(it) }
            }
        }
    }

    override fun getCount(): Int {
        return mObjects.size
    }

    override fun getItem(position: Int): Any {
        return mObjects[position]
    }

    /**
     * Ids are just positions, since entries carry no id of their own.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun isEnabled(position: Int): Boolean {
        return getItem(position) is Match
    }

    /**
     * A recycled convertView is reused only when its class fits the entry's kind; otherwise a new
     * view is inflated or created.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val obj = getItem(position)
        val view: View

        when (obj) {
            is Match -> {
                val rowView = if (convertView is RelativeLayout) {
                    convertView
                } else {
                    LayoutInflater.from(mContext).inflate(R.layout.row_games, parent, false) as RelativeLayout
                }
                val textView1 = rowView.findViewById<TextView>(R.id.textView1)
                val textView2 = rowView.findViewById<TextView>(R.id.textView2)
                val textView3 = rowView.findViewById<TextView>(R.id.textView3)
                val textView4 = rowView.findViewById<TextView>(R.id.textView4)
                val textView5 = rowView.findViewById<TextView>(R.id.textView5)
                val imageView1 = rowView.findViewById<ImageView>(R.id.imageView1)
                val imageView2 = rowView.findViewById<ImageView>(R.id.imageView2)

                textView1.text = obj.result
                // Team 2 fills textView2 and team 1 fills textView3, while imageView1 shows team 1
                // and imageView2 shows team 2; a missing team gives an empty name and a null image
                // path.
                val team2 = obj.team2
                textView2.text = team2?.name ?: ""
                val team1 = obj.team1
                textView3.text = team1?.name ?: ""
                textView4.visibility = View.GONE
                textView5.text = obj.dateString
                ImageLoader.get().load(team1?.getImagePath(CydatraApplication.language)).into(imageView1)
                ImageLoader.get().load(team2?.getImagePath(CydatraApplication.language)).into(imageView2)
                view = rowView
            }
            is String -> {
                val textView = if (convertView is TextView) {
                    convertView
                } else {
                    LayoutInflater.from(mContext).inflate(R.layout.list_header, parent, false) as TextView
                }
                textView.setText(obj)
                view = textView
            }
            else -> {
                // The constructor adds nothing but strings, tables and matches, so anything
                // reaching this branch is taken to be a Table; the cast throws otherwise.
                val table = obj as Table
                val tableView = if (convertView is TablesView) {
                    convertView
                } else {
                    TablesView(mContext)
                }
                tableView.setTable(table)
                view = tableView
            }
        }
        return view
    }

}
