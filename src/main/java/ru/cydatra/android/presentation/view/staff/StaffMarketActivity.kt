/*
 * Builds the staff market screen entirely in code. A header sits above a horizontal row split 4 to
 * 6 between a ListView of post names and a FrameLayout hosting a StaffListMarketFragment. Choosing
 * a post replaces that fragment and stores the post ordinal in the fragment's arguments. After
 * recreation, no fragment is added, and the list highlight is read back from that stored argument.
 */
package ru.cydatra.android.presentation.view.staff

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.MasterAdapter
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class StaffMarketActivity : Hilt_StaffMarketActivity() {

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setBackgroundResource(R.drawable.moon_background)

        val headerView = HeaderView(this)
        headerView.setText(getString(R.string.staff_market))
        layout.addView(headerView)

        // Layout with the post list and the staff list fragment
        val fragmentLayout = LinearLayout(this)
        // With weightSum 10 and zero widths, the children's weights 4 and 6 give the post list 40%
        // and the frame 60% of the row.
        fragmentLayout.weightSum = 10f
        fragmentLayout.orientation = LinearLayout.HORIZONTAL
        fragmentLayout.id = R.id.linearLayout1

        fragmentLayout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Post list
        val requiredSpace = (super.getResources().getDimension(R.dimen.activity_margin_small)).toInt()
        val layoutParamsDrawer = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4f)
        layoutParamsDrawer.setMargins(0, 0, requiredSpace, 0)

        val dl = ListView(this)
        dl.layoutParams = layoutParamsDrawer
        dl.id = R.id.listView1
        fragmentLayout.addView(dl)

        // LayoutParams for Frame layout
        val layoutParamsLayout = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 6f)
        val fl = FrameLayout(this)

        fl.layoutParams = layoutParamsLayout
        // The frame needs a fixed id so the FragmentManager can put a restored fragment back into
        // it and findFragmentById can locate it.
        fl.id = R.id.frameLayout1
        fragmentLayout.addView(fl)

        layout.addView(fragmentLayout)

        setContentView(layout)

        // Names are added in Post.values() order, so an adapter position maps straight back to a
        // post through Post.values()[it].
        val list = ArrayList<String?>(Post.values().size)
        for (i in Post.values().indices) list.add(this.getString(ObjectResourceMapper.getString(Post.values()[i])))
        val adapter = MasterAdapter(this, list, true) {
            transact(Post.values()[it])
        }
        dl.adapter = adapter

        // On first creation CHIEF_TRAINER is shown. After recreation, the restored fragment's
        // stored ordinal, for example 2, becomes highlighted position 2.
        if (savedInstanceState == null) transact(Post.CHIEF_TRAINER)
        else supportFragmentManager.findFragmentById(R.id.frameLayout1)?.arguments
            ?.let { adapter.setHighlightedPosition(it.getInt(StaffListMarketFragment.DATA_KEY_INDEX)) }
    }

    private fun transact(post: Post) {
        val f = StaffListMarketFragment()
        val b = Bundle()
        // The ordinal also serves as the list position, because the list is built in Post.values()
        // order.
        b.putInt(StaffListMarketFragment.DATA_KEY_INDEX, post.ordinal)
        f.arguments = b

        // replace removes whatever fragment is in the frame, so only one staff list is shown.
        // commit schedules the change rather than running it immediately.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout1, f).commit()
    }
}
