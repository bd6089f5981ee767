/*
 * Lists combinations and appends an extra "add" row while fewer than nine are stored. getCount and
 * getView share one rule: the position equal to the backing list's size is the add row. Taps on a
 * row's text and on its delete button go to Callbacks with the row position.
 */
package ru.cydatra.android.presentation.view.composition.combination

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView

import ru.cydatra.android.R
import ru.cydatra.android.model.composition.combination.Combination

class CombinationAdapter(
  context: Context, combinations: MutableList<Combination?>,
  private val listener: Callbacks?
) : ArrayAdapter<Combination?>(context, R.layout.moon_row_combination, combinations) {

  // One extra row for the "add" item while the list is not full
  override fun getCount(): Int {
    // With 3 combinations this returns 4 and position 3 is the add row; with 9 it returns 9 and no
    // add row appears.
    return if (super.getCount() < MAX_COMBINATIONS) super.getCount() + 1 else super.getCount()
  }

  fun isFull(): Boolean {
    return super.getCount() == MAX_COMBINATIONS
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // Rows are recycled, so text, background, button visibility and both listeners are set again
    // on every call, and each listener captures this call's position.
    var rowView: View = convertView ?: LayoutInflater.from(context)
      .inflate(R.layout.moon_row_combination, parent, false)
    val button = rowView.findViewById<View>(R.id.button1) as Button
    val textView = rowView.findViewById<View>(R.id.textView1) as TextView
    // Fires for the add row too, where position equals the list size, so the listener must tell an
    // add from a pick.
    textView.setOnClickListener(
      object : View.OnClickListener {
          override fun onClick(view: View?) {
              if (listener != null) listener.onItemButtonClick(position)
          } 
      }
    )
    if (position != super.getCount()) {
      // Items must not be null here; the shown number is 1-based, e.g. position 0 reads as
      // combination 1.
      textView.text = context.getString(R.string.format_combination_number, position + 1, getItem(position)!!.minute)
      textView.setBackgroundResource(R.drawable.btn_moon_dark_title)
      button.visibility = View.VISIBLE
      button!!.setOnClickListener(
        object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (listener != null) {
                    listener.onItemDeleteClick(position)
                }
          }
        }
      )
    } else {
      textView.setText(R.string.combination_add)
      textView.setBackgroundResource(R.drawable.btn_moon)
      button!!.visibility = View.GONE
    }
    return rowView
  }

  interface Callbacks {
    fun onItemButtonClick(position: Int)
    fun onItemDeleteClick(position: Int)
  }

  companion object {
    private const val MAX_COMBINATIONS = 9
  }
}
