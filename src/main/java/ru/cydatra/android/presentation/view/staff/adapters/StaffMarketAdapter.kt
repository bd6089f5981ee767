/*
 * Shows paged Staff items in a RecyclerView, giving every row holder the same requests list and
 * click callback and binding each item with its adapter position, which the holder uses to index
 * requests.
 */
package ru.cydatra.android.presentation.view.staff.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import ru.cydatra.android.databinding.RowStaffBinding
import ru.cydatra.android.model.staff.Staff

/**
 * Adapter for Staff Market screen
 */
class StaffMarketAdapter(
    private val requests: MutableList<Int>,
    private val onClick: (staff: Staff) -> Unit
) : PagingDataAdapter<Staff, StaffViewHolder>(
    StaffDiffCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StaffViewHolder {
        return LayoutInflater.from(parent.context).run {
            RowStaffBinding.inflate(this, parent, false)
        }.run {
            StaffViewHolder(this, requests, onClick)
        }
    }

    override fun onBindViewHolder(holder: StaffViewHolder, position: Int) {
        // getItem returns null for a placeholder that has not loaded yet, so that row is left
        // unbound.
        getItem(position)?.run {
            holder.bind(this, position)
        }
    }
}
