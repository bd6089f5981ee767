package ru.cydatra.android.presentation.view.staff.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.cydatra.android.model.staff.Staff

/**
 * A staff member is identified by id; a row is redrawn when any shown field changes.
 */
class StaffDiffCallback : DiffUtil.ItemCallback<Staff>() {

    override fun areItemsTheSame(oldItem: Staff, newItem: Staff): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Staff, newItem: Staff): Boolean =
        oldItem.name == newItem.name &&
            oldItem.post == newItem.post &&
            oldItem.country == newItem.country &&
            oldItem.level == newItem.level &&
            oldItem.salary == newItem.salary &&
            oldItem.contract == newItem.contract &&
            oldItem.age == newItem.age
}
