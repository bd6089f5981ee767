/*
 * Feeds paged News items into a RecyclerView; each holder gets a freshly inflated row binding and
 * the one click callback given to the adapter.
 */
package ru.cydatra.android.presentation.view.news.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import ru.cydatra.android.databinding.MoonSimpleRowBinding
import ru.cydatra.android.model.news.News

class NewsAdapter(private val onClick: (News) -> Unit) : PagingDataAdapter<News, NewsViewHolder>(NewsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val binding = MoonSimpleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewsViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        // getItem gives null for placeholders that paging has not loaded yet, and bind is skipped
        // for those rows.
        getItem(position)?.let { holder.bind(it) }
    }
}
