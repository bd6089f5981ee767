/*
 * Binds one conference's title and subTitle into the row's two text views and forwards taps on the
 * whole row to onClick with that conference.
 */
package ru.cydatra.android.presentation.view.pressconference.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.databinding.MoonPressconferenceBinding
import ru.cydatra.android.model.pressconference.PressConference

class PressConferenceViewHolder(
    private val binding: MoonPressconferenceBinding,
    private val onClick: (PressConference) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(conference: PressConference) {
        // A null title or subTitle becomes empty text, so a recycled row never keeps the previous
        // conference's text.
        binding.textView1.text = conference.title ?: ""
        binding.textView2.text = conference.subTitle ?: ""
        // Set on every bind so a recycled row reports its current conference.
        binding.root.setOnClickListener { onClick(conference) }
    }
}
