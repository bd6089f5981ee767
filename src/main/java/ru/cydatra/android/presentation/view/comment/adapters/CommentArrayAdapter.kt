/*
 * Binds an in-memory list of comments to the same press-conference rows and CommentViewHolder that
 * the paged CommentAdapter uses, with the same manager and team click callbacks.
 */
package ru.cydatra.android.presentation.view.comment.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.databinding.RowPressConferenceBinding
import ru.cydatra.android.model.comment.Comment

class CommentArrayAdapter(
    private val comments: List<Comment>,
    private val onManagerClick: (Int) -> Unit,
    private val onTeamClick: (Int) -> Unit
) : RecyclerView.Adapter<CommentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = RowPressConferenceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CommentViewHolder(binding, onManagerClick, onTeamClick)
    }

    /**
     * The count follows the list given at construction, and the adapter offers no way to replace
     * it, so showing other comments takes a new adapter.
     */
    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // RecyclerView binds only positions below getItemCount, so this index stays within
        // comments.
        comments[position].let { holder.bind(it) }
    }
}
