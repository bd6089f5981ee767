/*
 * Fills one staff row. The name always goes in textView1, then a text is built from post, age,
 * level and, when requests is not empty, the request count at the row's position. At a density of
 * 1.5 or more, all of that goes into textView2 and textView3 is hidden. Otherwise the post goes to
 * textView2 and the rest to textView3. The holder also loads the country drawable into the image
 * and sets the row click to report the bound staff item.
 */
package ru.cydatra.android.presentation.view.staff.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.databinding.RowStaffBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.staff.Staff

/**
 * View Holder for Staff Adapter
 */
class StaffViewHolder(
    private val binding: RowStaffBinding,
    private val requests: MutableList<Int>,
    private val onClick: (staff: Staff) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * For example, a density of 2.0 takes the single-text branch and 1.0 takes the split branch.
     */
    private val isHdpi = itemView.context.resources.displayMetrics.density >= 1.5
    private val context = itemView.context

    fun bind(staff: Staff, position: Int) {
        binding.textView1.text = staff.name
        if (isHdpi) {
            binding.textView3.isVisible = false
            var description =
                "${context.getString(ObjectResourceMapper.getString(staff.post))}."
            description += context.getString(R.string.staff_age) + staff.age + ","
            description += context.getString(R.string.staff_level) + staff.level
            // requests is indexed by adapter position, so when it is not empty it needs an entry
            // for every bound position, or the lookup throws.
            if (requests.isNotEmpty()) {
                description += "," + context.getString(R.string.staff_requests) + requests[position].toString()
            }
            binding.textView2.text = description
        } else {
            binding.textView2.setText(
                ObjectResourceMapper.getString(staff.post))
            var description = context.getString(R.string.staff_age) + staff.age + ","
            description += context.getString(R.string.staff_level) + staff.level
            if (requests.isNotEmpty()) {
                description += "," + context.getString(R.string.staff_requests) + requests[position].toString()
            }
            binding.textView3.text = description
        }
        ImageLoader.get()
            .load(ObjectResourceMapper.getDrawable(staff.country))
            .into(binding.listImage)

        // The listener is replaced on each bind, so a recycled row reports the staff it currently
        // shows.
        itemView.setOnClickListener {
            onClick.invoke(staff)
        }
    }
}
