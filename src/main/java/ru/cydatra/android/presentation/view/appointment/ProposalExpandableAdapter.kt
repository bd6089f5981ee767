/*
 * Adapts an array of titled proposal lists to an ExpandableListView, pairing mTitles[i] with
 * values[i] as group i. The constructor wraps each list in its own ProposalAdapter, and all child
 * queries and child views go through the adapter for that group. The group count comes from
 * mTitles, so values must have at least as many lists, in the same order. Group headers are plain
 * text rows showing the title.
 */
package ru.cydatra.android.presentation.view.appointment

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.appointment.Proposal

class ProposalExpandableAdapter<T : Proposal>(
    private val mContext: CydatraActivity,
    private val mTitles: Array<String>,
    values: Array<ArrayList<T>>
) : BaseExpandableListAdapter() {
    /**
     * Built once in the constructor. Each ProposalAdapter keeps the list it was given, so child
     * counts read that list's current size.
     */
    private val mAdapters: Array<ProposalAdapter<T>> =
        values.map { ProposalAdapter(mContext, it) }.toTypedArray()

    override fun getChild(groupPosition: Int, childPosition: Int): T {
        return mAdapters[groupPosition].getItem(childPosition)
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are positions only; hasStableIds returns false, so the list does not expect them to
        // follow an item across data changes.
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mAdapters[groupPosition].count
    }

    override fun getGroup(groupPosition: Int): String {
        return mTitles[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mTitles.size
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        // Every child reports itself selectable, whatever its group or position.
        return true
    }

    fun getContext(): Context {
        return mContext
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The convertView passed in is handed to ProposalAdapter, which reuses it as a row_games
        // row.
        return mAdapters[groupPosition].getView(childPosition, convertView, parent)
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A new header view is inflated on every call, ignoring convertView. Passing a null root
        // means no parent layout params are applied to it.
        @SuppressLint("InflateParams") val v = LayoutInflater.from(mContext)
            .inflate(
                R.layout.row_group_item, null
            )
        val tv = v.findViewById<View>(R.id.textView1) as TextView
        tv.setText(getGroup(groupPosition))
        return v
    }
}
