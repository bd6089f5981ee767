/*
 * Shows the host activity's combinations as a list and launches CombinationActivity to create or
 * edit them, putting results back into the same list. The host must implement IRequest; its
 * combinationsList is shared by this fragment and CombinationAdapter, so every change here edits
 * that list in place and then calls notifyDataSetChanged. A tap on a row opens that combination
 * for editing with request code 2. A tap on the trailing row, or a dialog choice, creates a
 * combination with request code 1. onActivityResult either appends or replaces according to that
 * code.
 */
package ru.cydatra.android.presentation.view.composition.combination

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import java.io.Serializable
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.composition.combination.Combination
import ru.cydatra.android.presentation.view.composition.IRequest

class CombinationListFragment : Fragment(), CombinationAdapter.Callbacks {

    /**
     * Host activity cast to IRequest; it owns the combinations list as well as the players and the
     * opponent passed to CombinationActivity.
     */
    private var mParent: IRequest? = null

    /**
     * Адаптер списка комбинаций.
     */
    private var adapter: CombinationAdapter? = null

    /**
     * Row index opened for editing, used later by result code 2 to know which list entry to
     * replace.
     */
    private var selectedItem: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the list only while attached to an activity that is not finishing; otherwise the
        // default view is returned.
        if (activity != null && !requireActivity().isFinishing) {
            mParent = activity as IRequest
            // The adapter is kept across view recreation and keeps wrapping the same host list.
            if (adapter == null)
                adapter = CombinationAdapter(activity as Context, mParent!!.combinationsList, this)
            val listView = ListView(activity as Context)
            with(listView) {
                // The label is required because inside with(listView) a bare adapter would mean
                // ListView.adapter.
                adapter = this@CombinationListFragment.adapter
            }
            return listView
        } else
            return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onItemButtonClick(arg2: Int) {
        // The last row works as an add entry unless the adapter reports it is full; for example,
        // with count 4 a tap on position 3 opens the dialog.
        if (arg2 == adapter!!.count - 1 && !adapter!!.isFull()) {
            showNewCombinationDialog()
        } else {
            val intent = Intent(activity as Context, CombinationActivity::class.java)
            // Stored before launch so the edit result is written back to this row.
            selectedItem = arg2
            intent.putExtra(CombinationActivity.DATA_KEY_PLAYERS, mParent?.players as Serializable?)
            intent.putExtra(
                CombinationActivity.DATA_KEY_COMBINATION,
                adapter!!.getItem(arg2) as Serializable?
            )
            intent.putExtra(CombinationActivity.DATA_KEY_OPPONENT, mParent?.opponent as Serializable?)
            startActivityForResult(intent, 2)
        }
    }

    override fun onItemDeleteClick(position: Int) = removeItem(position)

    private fun removeItem(position: Int) {
        // Removes from the host list itself, then refreshes the adapter that shows it.
        mParent?.combinationsList?.removeAt(position)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Обработчик возвращаемого результата действия.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or data-less results are dropped entirely, even for unknown request codes.
        if (data != null && resultCode == Activity.RESULT_OK)
            when (requestCode) {
                1 -> {
                    val combination = data.getSerializableExtra("combination") as Combination?
                    if (combination != null) {
                        mParent?.combinationsList?.add(combination)
                    }
                    // The list is refreshed even when no combination came back.
                    adapter!!.notifyDataSetChanged()
                }
                2 -> {
                    val combination = data.getSerializableExtra("combination") as Combination?
                    if (combination != null) {
                        // Replaces in place at the row recorded before launch, so the list size is
                        // unchanged.
                        mParent?.combinationsList?.set(selectedItem, combination)
                    }
                    adapter!!.notifyDataSetChanged()
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
    }

    /**
     * Вывод на экран диалога создания новой комбинации, с выбором одной из предопределных
     * стандартных схем.
     */
    fun showNewCombinationDialog() {
        val schemas =
            intArrayOf(541, 532, 451, 442, 433, 352, 343, 334) // coded zones positions
        val schemasString = resources.getStringArray(R.array.schemas)
        val adapterValues = ArrayList<String>()
        // No host list means no dialog is shown.
        val combinations = mParent?.combinationsList ?: return
        for (i in 0 until combinations.size)
            // The spinner lists existing combinations first, then the schema names from resources.
            adapterValues.add("Комбинация " + (i + 1))
        adapterValues.addAll(schemasString)
        // Nulls are mapped to empty strings so the dialog receives a non-null array.
        val values = adapterValues.toArray(arrayOfNulls<String>(adapterValues.size))
        (activity as CydatraActivity).showSpinnerYesNoDialog(
            values.map { it ?: "" }.toTypedArray(),
            3
        ) { dialog, which ->
            val intent = Intent(activity as Context, CombinationActivity::class.java)
            intent.putExtra(CombinationActivity.DATA_KEY_PLAYERS, mParent?.players as Serializable?)
            intent.putExtra(CombinationActivity.DATA_KEY_OPPONENT, mParent?.opponent as Serializable?)
            // Index chosen in the spinner; for example, with 2 combinations, index 1 copies the
            // second combination, while index 3 becomes 3 - 2 = 1 and selects schemas[1] = 532.
            var spinnerIndex = (dialog as BlurredDialog).result
            if (spinnerIndex < combinations.size) {
                intent.putExtra(
                    CombinationActivity.DATA_KEY_COMBINATION,
                    combinations[spinnerIndex] as Serializable?
                )
            } else {
                val listSize = mParent?.combinationsList?.size
                spinnerIndex -= listSize!!
                intent.putExtra(CombinationActivity.DATA_KEY_SCHEMA, schemas[spinnerIndex])
            }
            // Request code 1 makes the result get appended as a new combination.
            startActivityForResult(intent, 1)
        }
    }

}
