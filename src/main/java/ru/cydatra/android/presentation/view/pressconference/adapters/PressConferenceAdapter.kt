/*
 * Pages press conferences into a RecyclerView using MoonPressconferenceBinding rows;
 * PressConferenceDiffCallback decides row identity and redraws, and each holder reports taps
 * through onClick.
 */
package ru.cydatra.android.presentation.view.pressconference.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import ru.cydatra.android.databinding.MoonPressconferenceBinding
import ru.cydatra.android.model.pressconference.PressConference

/**
 * Paged press-conference list; a tap passes the bound conference to onClick.
 */
class PressConferenceAdapter(
    private val onClick: (PressConference) -> Unit
) : PagingDataAdapter<PressConference, PressConferenceViewHolder>(PressConferenceDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PressConferenceViewHolder {
        val binding = MoonPressconferenceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Every holder gets the same onClick; the conference it passes is set anew on each bind.
        return PressConferenceViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: PressConferenceViewHolder, position: Int) {
        // Placeholders are null and stay unbound.
        getItem(position)?.let { holder.bind(it) }
    }
}
