package ru.cydatra.android

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView

/**
 * Spinner adapter that lists every constant of the enum class in declaration order, using the
 * position as the item id. Each label is the string resource that ObjectResourceMapper.getString
 * returns for the constant, or the constant's name when it returns 0. Both row views reuse
 * convertView when they can. Both layouts must have a TextView as their root, because the inflated
 * view and convertView are cast to TextView.
 */
open class EnumAdapter<T : Enum<*>> @JvmOverloads constructor(
    private val mContext: Context,
    private val mEnumClass: Class<T>,
    private val mViewResourceId: Int = R.layout.spinner_item_text,
    private val mDropdownViewResourceId: Int = android.R.layout.simple_spinner_dropdown_item
) : BaseAdapter(), SpinnerAdapter {
    
    override fun getCount(): Int {
        return mEnumClass.enumConstants.size
    }

    override fun getItem(position: Int): T? {
        // An out-of-range position throws, since it indexes the constants array directly.
        return mEnumClass.enumConstants[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getItemName(position: Int): String {
        val resId = getResourceId(position)
        return if (resId != 0) {
                // A non-zero id is treated as a string resource, so a 0 result falls back to the
                // raw enum name, such as "RUSSIAN".
                mContext.getString(resId)
            } else {
                getItem(position)!!.name
            }
    }

    fun getResourceId(position: Int): Int {
        return ObjectResourceMapper.getString(getItem(position))
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: TextView
        if (convertView == null) {
            rowView = LayoutInflater.from(mContext).inflate(mViewResourceId, parent, false) as TextView
        } else {
            rowView = convertView as TextView
        }
        rowView.text = getItemName(position)
        return rowView
    }

    /**
     * Same as getView but inflates mDropdownViewResourceId, the layout used for the opened list.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: TextView
        if (convertView == null) {
            rowView = LayoutInflater.from(mContext).inflate(mDropdownViewResourceId, parent, false) as TextView
        } else {
            rowView = convertView as TextView
        }
        rowView.text = getItemName(position)
         return rowView
    }
}
