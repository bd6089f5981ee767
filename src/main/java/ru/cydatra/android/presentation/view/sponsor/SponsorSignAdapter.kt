/*
 * Adapts several sponsor lists to an expandable list, with one group per list. Each group's
 * sponsors are wrapped in their own SponsorAdapter, which draws the children. The group header
 * shows a string resource taken from the titles. Clicking a child reports the int from the
 * parallel id arrays, together with the sponsor, to Callbacks. All three lists are matched by
 * group index.
 */
package ru.cydatra.android.presentation.view.sponsor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import ru.cydatra.android.R
import ru.cydatra.android.model.sponsor.Sponsor

class SponsorSignAdapter(
    context: Context,
    sponsorIdsList: ArrayList<IntArray>,
    sponsorsList: ArrayList<ArrayList<Sponsor>>,
    titles: ArrayList<Int>,
    callbacks: Callbacks
) : BaseExpandableListAdapter() {

    private val mContext: Context
    private val mSponsorIdsList: ArrayList<IntArray>
    /**
     * Filled once in init, with one SponsorAdapter per group and in the same order as
     * sponsorsList.
     */
    private val mSponsorsList: ArrayList<SponsorAdapter> = ArrayList()
    private val mTitles: ArrayList<Int>
    private val mCallbacks: Callbacks

    init {
        // This passes when the id list matches either the sponsor list or the titles in size. It
        // throws IllegalArgumentException only when both sizes differ.
        require(sponsorIdsList.size == sponsorsList.size || sponsorIdsList.size == titles.size)
        mContext = context
        mSponsorIdsList = sponsorIdsList
        for (list in sponsorsList) {
            mSponsorsList.add(SponsorAdapter(mContext, list))
        }
        mTitles = titles
        mCallbacks = callbacks
    }

    override fun getGroupCount(): Int {
        return mSponsorsList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val sAdapter = mSponsorsList[groupPosition]
        return sAdapter.count
    }

    override fun getGroup(groupPosition: Int): SponsorAdapter {
        return mSponsorsList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Sponsor {
        return getGroup(groupPosition).getItem(childPosition) as Sponsor
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Ids are positions: group n has id n, and child ids start again at 0 in every group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        // A fresh header is inflated on every call. The cast requires the root of list_header to
        // be a TextView.
        return (LayoutInflater.from(mContext).inflate(
            R.layout.list_header,
            null
        ) as TextView).apply {
            // The title is a string resource id, so mTitles must hold one valid id per group.
            setText(getGroupTitle(groupPosition))
            setBackgroundResource(R.drawable.btn_moon_light_title)
        }
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ): View {
        val view = getGroup(groupPosition).getView(childPosition, convertView, parent)
        // The listener is set again on every bind, so a reused view reports its current position.
        // mSponsorIdsList[group] must have at least as many entries as that group's sponsors.
        view.setOnClickListener {
            mCallbacks.onItemClick(
                mSponsorIdsList[groupPosition][childPosition],
                getChild(groupPosition, childPosition)
            )
        }
        return view
    }

    private fun getGroupTitle(position: Int): Int {
        return mTitles[position]
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * contractId is the value from sponsorIdsList at the clicked group and child.
     */
    interface Callbacks {
        fun onItemClick(contractId: Int, sponsor: Sponsor)
    }
}
