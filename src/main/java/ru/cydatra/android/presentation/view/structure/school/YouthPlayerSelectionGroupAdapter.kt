/*
 * Presents youth player selections as an expandable list with one header per season and that
 * season's selections as its children. The constructor copies the map's entries into two parallel
 * lists, keys for season numbers and values for player lists, in the map's iteration order with no
 * sorting. Header rows are inflated on every call and show the formatted season. Player rows are
 * recycled and show level, age, talent and a localized status.
 */
package ru.cydatra.android.presentation.view.structure.school

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import ru.cydatra.android.model.team.Team
import java.util.Locale

class YouthPlayerSelectionGroupAdapter(
    val context: Context,
    sparseArray: HashMap<Int, ArrayList<YouthPlayerSelection>>?,
    private val mMyTeam: Team
) :
    BaseExpandableListAdapter() {

    /**
     * values[i] and keys[i] hold the same map entry; init sets both non-null, which the !! reads
     * below rely on.
     */
    private var values: ArrayList<ArrayList<YouthPlayerSelection>>? = null
    private var keys: ArrayList<Int>? = null

    /**
     * A null map gives two empty lists, and so zero groups, rather than a null state.
     */
    init {
        if (sparseArray != null) {
            values = ArrayList(sparseArray!!.size)
            keys = ArrayList(sparseArray!!.size)

            // A HashMap has no defined order, so the header order follows hash iteration, not
            // season value.
            for (entry in sparseArray!!.entries) {
                values?.add(entry.value)
                keys?.add(entry.key)
            }
        } else {
            values = ArrayList(0)
            keys = ArrayList(0)
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): YouthPlayerSelection {
        return this.getGroup(groupPosition)!!.get(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int = this.getGroup(groupPosition)!!.size

    /**
     * Returns the stored list itself, so getChild and getChildrenCount index into the same object.
     */
    override fun getGroup(groupPosition: Int): ArrayList<YouthPlayerSelection> {
        return values!![groupPosition]
    }

    override fun getGroupCount(): Int = values!!.size

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val v: View
        // convertView is ignored, so every header row is newly inflated and filled for the current
        // season.
        v = LayoutInflater.from(this.context).inflate(R.layout.row_group_item, null)
        // Colour 0 is fully transparent in Android's ARGB ints, so the header gets no fill of its
        // own.
        v.setBackgroundColor(0)
        val tv = v.findViewById<TextView>(R.id.textView1)
        tv.text =
            this.context
                .getString(R.string.format_school_season, keys!![groupPosition])
                .uppercase(
                    Locale.getDefault()
                )
        return v
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // Only a fresh row gets the flag image from mMyTeam's country and the placeholder text in
        // textView1. Unlike YouthPlayerGroupAdapter, textView3 stays visible because it carries
        // the status.
        val rowView = if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val rowView = inflater.inflate(R.layout.row_staff, null)
            val imageView = rowView.findViewById<ImageView>(R.id.list_image)
            ImageLoader.get().load(ObjectResourceMapper.getDrawable(mMyTeam.country))
                .into(imageView)
            val tw1 = rowView.findViewById<TextView>(R.id.textView1)
            tw1.text = "???"
            rowView
        } else {
            convertView
        }

        // Level, age and talent are read anew for each call, so a recycled row shows the current
        // child.
        val tvw2 = rowView.findViewById<TextView>(R.id.textView2)
        tvw2.text = this.context.getString(
            R.string.youth_player_row, this.getChild(groupPosition, childPosition).realLevel.toString(),
            this.getChild(groupPosition, childPosition).age,
            this.getChild(groupPosition, childPosition).talent
        )

        // The child's status is mapped by ObjectResourceMapper to a string resource id, whose text
        // is then inserted into the format_status template; this field, too, is rewritten on every
        // call.
        val tvw3 = rowView.findViewById<TextView>(R.id.textView3)
        tvw3.text = this.context.getString(
            R.string.format_status,
            this.context.getString(
                ObjectResourceMapper.getString(
                    this.getChild(groupPosition, childPosition).status
                )
            )
        )
        return rowView
    }
}
