/*
 * Tells DiffUtil that two messages are one row when both id and mode match, and that the row is
 * redrawn when theme, content or read flag changes.
 */
package ru.cydatra.android.presentation.view.message.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.message.Message

class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
    override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.id == newItem.id && oldItem.mode == newItem.mode
    }

    override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
        return oldItem.theme == newItem.theme && oldItem.content == newItem.content && oldItem.isRead == newItem.isRead
    }
}
