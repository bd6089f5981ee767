/*
 * Lists the host's substitutions, each shown with the outgoing main player's name, the incoming
 * replacement's name and the minute, formatted by R.string.format_replace_row. Names are looked up
 * in the host composition through each Replace's pFromIndex and pToIndex. While fewer than
 * MAX_REPLACES entries exist, an extra "add" row follows the real ones. Taps on a row's text go to
 * onItemButtonClick with the row position, including the add row, and the delete button goes to
 * onDeleteButtonClick.
 */
package ru.cydatra.android.presentation.view.composition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import ru.cydatra.android.R
import ru.cydatra.android.model.composition.Replace

class ReplaceAdapter(context: Context, private val mParent: IRequest, private val listener: OnDeleteButtonClickListener) : ArrayAdapter<Replace>(context, R.layout.moon_row_combination, mParent.replacesList) {
    override fun getCount(): Int {
        // E.g. 4 substitutions give 5 rows; at 11 the add row disappears.
        return if (super.getCount() < MAX_REPLACES) super.getCount() + 1 else super.getCount()
    }

    fun isFull(): Boolean {
        // Compares the underlying entry count, not getCount, which may include the add row.
        return super.getCount() == MAX_REPLACES
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.moon_row_combination, parent, false)
        }
        val button = convertView!!.findViewById<Button>(R.id.button1)
        val textView = convertView.findViewById<TextView>(R.id.textView1)
        // Set on every bind, because a recycled view may carry a listener for an older position.
        textView.setOnClickListener { listener.onItemButtonClick(position) }
        // Position equal to the real entry count identifies the trailing add row.
        if (position != super.getCount()) {
            val format_replace_row: Int = R.string.format_replace_row

            val composition = mParent.composition
            var name: String? = null
            if (composition != null) {
                // If the composition or the player is missing, name stays null and is passed to
                // the format as null.
                val player = composition.getPlayer(getItem(position)!!.pFromIndex)
                if (player != null) {
                    name = player.name
                }
            }

            var name2: String? = null
            val composition1 = mParent.composition
            if (composition1 != null) {
                val player = composition1.getPlayerReplace(getItem(position)!!.pToIndex)
                if (player != null) {
                    name2 = player.name
                }
            }
            val os = arrayOf<Any?>(name, name2, getItem(position)!!.minute)
            textView.text = context.getString(format_replace_row, *os)
            textView.setBackgroundResource(R.drawable.btn_moon_dark_title)
            button.visibility = View.VISIBLE
            // The delete button is only shown on real entries; the add row has nothing to remove.
            button.setOnClickListener { listener.onDeleteButtonClick(position) }
        } else {
            textView.setText(R.string.replace_add)
            textView.setBackgroundResource(R.drawable.btn_moon)
            button.visibility = View.GONE
        }
        return convertView
    }

    interface OnDeleteButtonClickListener {
        fun onDeleteButtonClick(position: Int)
        fun onItemButtonClick(position: Int)
    }

    companion object {
        private const val MAX_REPLACES = 11
    }
}
