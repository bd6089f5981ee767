/*
 * Shows one game month as a calendar: the GameMonth passed in the fragment's arguments under
 * EXTRA_MONTH goes to a MonthAdapter inside a seven-column GridView built in code.
 */
package ru.cydatra.android.presentation.view.tournaments.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.model.tournament.GameYear

class MonthFragment : Fragment() {

    private var calendar: GridView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws if the fragment was created without arguments.
        val args = requireArguments()
        val year = args.getSerializable(EXTRA_MONTH) as GameYear.GameMonth?

        calendar = GridView(activity).apply {
            verticalSpacing = 4
            horizontalSpacing = 4
            // Seven columns match the adapter's Monday-to-Sunday rows.
            numColumns = 7
            isDrawSelectorOnTop = true
            adapter = MonthAdapter(activity as CydatraActivity?, year)
        }

        return calendar
    }

    companion object {
        val EXTRA_MONTH = "EXTRA_MONTH"
    }

}
