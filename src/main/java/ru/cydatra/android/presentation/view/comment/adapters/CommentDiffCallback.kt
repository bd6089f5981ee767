package ru.cydatra.android.presentation.view.comment.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cydatra.android.model.comment.Comment

class CommentDiffCallback : DiffUtil.ItemCallback<Comment>() {
    /**
     * Comments carry no id, so one is told by its author and time.
     */
    override fun areItemsTheSame(oldItem: Comment, newItem: Comment): Boolean {
        return oldItem.from?.id == newItem.from?.id && oldItem.date == newItem.date
    }

    override fun areContentsTheSame(oldItem: Comment, newItem: Comment): Boolean {
        return oldItem.text == newItem.text && oldItem.club?.id == newItem.club?.id
    }
}
