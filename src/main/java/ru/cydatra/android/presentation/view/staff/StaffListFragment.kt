/*
 * Builds this fragment's view in code from a serialized staff list passed in its arguments: a
 * ListView backed by StaffAdapter when the list has entries, otherwise a centered gray logo image.
 * Item taps go to the hosting activity only when it implements Callbacks.
 */
package ru.cydatra.android.presentation.view.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.Fragment
import ru.cydatra.android.R
import ru.cydatra.android.model.staff.Staff

class StaffListFragment : Fragment() {

    companion object {
        const val DATA_KEY_STAFF = "DATA_KEY_STAFF"
    }

    interface Callbacks {
        fun onStaffListItemClick(staff: Staff)
    }

    private var mCallbacks: Callbacks? = null

    private var mStaff: ArrayList<Staff>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When there is no activity or it is finishing, no view is built and the default Fragment
        // result is returned instead.
        if (activity != null && !requireActivity().isFinishing) {
            if (activity is Callbacks) {
                mCallbacks = activity as Callbacks
            }
            // The arguments must exist and must hold the list under DATA_KEY_STAFF, because the
            // next line dereferences it with !! and fails on a missing value.
            mStaff = requireArguments().getSerializable(DATA_KEY_STAFF) as ArrayList<Staff>?
            val v: View
            if (mStaff!!.isNotEmpty()) {
                val listView = ListView(activity)
                listView.adapter = StaffAdapter(requireActivity(), mStaff!!)
                // The clicked position is used as an index into mStaff, the same list given to the
                // adapter, so a tap on row 3 reports mStaff[3].
                listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    if (mCallbacks != null) mCallbacks!!.onStaffListItemClick(mStaff!![position])
                }
                v = listView
            } else {
                val imageView = ImageView(activity)
                imageView.setImageResource(R.drawable.logo_gray)
                imageView.scaleType = ImageView.ScaleType.CENTER
                v = imageView
            }
            return v
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
