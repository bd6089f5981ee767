/*
 * Shows one News item as text and reports taps on that text through the adapter's callback.
 */
package ru.cydatra.android.presentation.view.news.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.databinding.MoonSimpleRowBinding
import ru.cydatra.android.model.news.News

class NewsViewHolder(private val binding: MoonSimpleRowBinding, private val onClick: (News) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bind(news: News) {
        // trimIndent strips the shared indentation and the blank first and last lines, leaving
        // date and header on separate lines.
        binding.text.text = """
            ${news.date}
            ${news.header}
            """.trimIndent()

        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        binding.text.setOnClickListener {
            onClick(news)
        }
    }
}
