/*
 * Turns a position callback into a spinner listener that drops the first onItemSelected call and
 * passes each later selected position to the callback.
 */
package ru.cydatra.android.presentation.view.transfer

import android.view.View
import android.widget.AdapterView

/**
 * Listener для спиннера фильтра - пропускает первый вызов при инициализации
 */
class FilterSpinnerListener(
    private val onSelected: (Int) -> Unit
) : AdapterView.OnItemSelectedListener {
    /**
     * Held per instance, so one listener shared by two spinners skips only one call in total.
     */
    private var isFirstSelection = true

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (isFirstSelection) {
            isFirstSelection = false
            return
        }
        onSelected(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
