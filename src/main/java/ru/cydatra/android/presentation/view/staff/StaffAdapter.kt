/*
 * Fills each row_staff list row with one Staff entry. A row shows the name in upper case, a
 * one-line summary of post, age, level, salary and contract, and an image for the staff member's
 * country loaded through ImageLoader. The screen density, checked once in the constructor, decides
 * whether the summary replaces the second line or fills a third.
 */
package ru.cydatra.android.presentation.view.staff

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import java.util.Locale
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.staff.Staff

class StaffAdapter(context: Context, objects: List<Staff>) :
    ArrayAdapter<Staff>(context, R.layout.row_staff, objects) {
    /**
     * A density of 1.5 or more counts, so 2.0 gives true and 1.0 gives false. The value is fixed
     * for the adapter's life, so rows never switch layout.
     */
    private val mHdpi: Boolean =
        context.resources.displayMetrics.density >= 1.5f

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when the list supplies one. A new row is inflated with a null
        // parent.
        val rowView = if (convertView == null) LayoutInflater.from(context)
            .inflate(
                R.layout.row_staff,
                null
            ) else convertView
        val textView1 =
            rowView!!.findViewById<View>(R.id.textView1) as TextView
        val textView2 =
            rowView.findViewById<View>(R.id.textView2) as TextView
        val textView3 =
            rowView.findViewById<View>(R.id.textView3) as TextView
        val imageView1 =
            rowView.findViewById<View>(R.id.list_image) as ImageView
        // A null name gives an empty line instead of the text "null".
        textView1.text = getItem(position)!!.name
            ?.uppercase(Locale.getDefault()) ?: ""
        // On dense screens textView2 holds the full summary and the third line is hidden.
        // Otherwise textView2 shows only the post and textView3 holds the summary.
        if (mHdpi) {
            // The parts are joined without spaces: post, ".", age label and age, ",", level label
            // and level, ",", salary with "$,", contract and the matchday string. For example, age
            // 30 and level 5 give "…30,…5,".
            textView2.text =
                context.getString(
                    ObjectResourceMapper.getString(
                        getItem(position)!!.post
                    )
                ) + "." +
                        context.getString(R.string.staff_age) + getItem(position)!!.age +
                        "," +
                        context.getString(R.string.staff_level) + getItem(position)!!.level +
                        "," +
                        context.getString(R.string.staff_salary) + getItem(position)!!.salary + "$," +
                        context.getString(R.string.staff_contract) + getItem(position)!!.contract +
                        context.getString(R.string.matchday)
            textView3.visibility = View.GONE
        } else {
            // The Int returned by ObjectResourceMapper is used as a string resource id.
            textView2.setText(
                ObjectResourceMapper.getString(
                    getItem(position)!!.post
                )
            )
            textView3.text =
                context.getString(
                    ObjectResourceMapper.getString(
                        getItem(position)!!.post
                    )
                ) + "." +
                        context.getString(R.string.staff_age) + getItem(position)!!.age +
                        "," +
                        context.getString(R.string.staff_level) + getItem(position)!!.level +
                        "," +
                        context.getString(R.string.staff_salary) + getItem(position)!!.salary + "$," +
                        context.getString(R.string.staff_contract) + getItem(position)!!.contract +
                        context.getString(R.string.matchday)
        }
        // Loads the country's drawable into list_image, replacing any image left from a recycled
        // row.
        val loader = ImageLoader.get()
        loader.load(
            ObjectResourceMapper.getDrawable(
                getItem(position)!!.country
            )
        ).into(imageView1)
        return rowView
    }
}
