/*
 * Builds a three-column grid of federation images from the host CydatraActivity's federations list
 * and opens details for the tapped item. onCreateView sizes and spaces the grid, then sets
 * FederationAdapter and this fragment as click listener. onItemClick looks up the same activity
 * list by position. It either swaps a FederationInfoFragment into R.id.fragment_detail through the
 * child fragment manager or starts FederationInfoActivity, in both cases passing the federation as
 * a Serializable under the "federation" key.
 */
package ru.cydatra.android.presentation.view.federation

import android.content.Context
import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView

import androidx.fragment.app.Fragment

import java.io.Serializable

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.federation.Federation

class FederationFragment : Fragment(), AdapterView.OnItemClickListener {
    private var multiPane = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no activity, or one that is finishing, the base Fragment view is returned instead
        // of a grid.
        if (activity == null || requireActivity().isFinishing) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }

        val context: Context = activity as Context
        val gridView = GridView(context)
        val width = AndroidUtils.getScreenDimesions(
            requireActivity() as Context, true
        )[0]
        gridView.numColumns = 3
        gridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH
        gridView.gravity = Gravity.CENTER
        // A null list becomes an empty grid through orEmpty below, but onItemClick still
        // dereferences the list with !!.
        val federations = (activity as CydatraActivity?)!!.federations

        val itemSize = this.resources.getDimensionPixelSize(R.dimen.tournament_list_item_size)
        gridView.adapter = FederationAdapter(context, federations.orEmpty(), itemSize)
        // Side padding is an eighth of the screen width on each side, so a 1080 px wide screen
        // leaves 135 px left and right.
        gridView.setPadding(width / 8, 0, width / 8, 0)
        gridView.onItemClickListener = this
        // A StateListDrawable with no states draws nothing, so pressed or selected cells show no
        // highlight.
        gridView.selector = StateListDrawable()
        gridView.verticalSpacing = this.resources.getDimensionPixelSize(R.dimen.activity_margin)
        gridView.horizontalSpacing = this.resources.getDimensionPixelSize(R.dimen.activity_margin)


        return gridView
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // position is valid here only while the activity list matches the one the adapter was
        // built from.
        val federation: Federation =
            (activity as CydatraActivity?)!!.federations!![position]
        // multiPane picks an in-place detail fragment or a separate detail activity.
        if (multiPane) {
            val fragment: Fragment = FederationInfoFragment()
            val b = Bundle()
            b.putSerializable("federation", federation)
            fragment.arguments = b
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_detail, fragment)
                .commit()
        } else {
            val i = Intent(activity, FederationInfoActivity::class.java)
            // The extra key matches FederationInfoActivity.DATA_KEY_FEDERATION, which that
            // activity reads on start.
            i.putExtra("federation", federation as Serializable)
            requireActivity().startActivity(i)

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FederationFragment {
            return FederationFragment()
        }
    }
}
