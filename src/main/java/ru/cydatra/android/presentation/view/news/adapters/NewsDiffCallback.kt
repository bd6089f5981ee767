package ru.cydatra.android.presentation.view.news.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.news.News

class NewsDiffCallback : DiffUtil.ItemCallback<News>() {
    /**
     * News carry no id; the link target and the list they come from tell one apart.
     */
    override fun areItemsTheSame(oldItem: News, newItem: News): Boolean {
        return oldItem.target == newItem.target && oldItem.mode == newItem.mode
    }

    override fun areContentsTheSame(oldItem: News, newItem: News): Boolean {
        return oldItem.header == newItem.header && oldItem.date == newItem.date
    }
}
