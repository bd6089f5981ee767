/*
 * Spinner listener that passes every selected position to the callback, including the first call,
 * which FilterSpinnerListener skips.
 */
package ru.cydatra.android.presentation.view.transfer

import android.view.View
import android.widget.AdapterView

/**
 * Listener для спиннера фильтра трансфер-маркета
 */
class TransferMarketSpinnerListener(
    private val onSelected: (Int) -> Unit
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onSelected(position)
    }

    /**
     * A cleared selection is ignored.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
