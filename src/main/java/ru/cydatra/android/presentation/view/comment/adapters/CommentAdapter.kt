/*
 * Binds paged Comment items to press-conference rows through CommentViewHolder. It passes the
 * manager and team click callbacks into each holder it creates.
 */
package ru.cydatra.android.presentation.view.comment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import ru.cydatra.android.databinding.RowPressConferenceBinding
import ru.cydatra.android.model.comment.Comment

class CommentAdapter(
    private val onManagerClick: (Int) -> Unit,
    private val onTeamClick: (Int) -> Unit
) : PagingDataAdapter<Comment, CommentViewHolder>(CommentDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = RowPressConferenceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CommentViewHolder(binding, onManagerClick, onTeamClick)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // PagingDataAdapter.getItem can return null for a placeholder that has not loaded yet, and
        // such rows are skipped here.
        getItem(position)?.let { holder.bind(it) }
    }
}
