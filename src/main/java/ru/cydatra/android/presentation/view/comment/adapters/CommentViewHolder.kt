/*
 * Fills a press-conference row from a Comment: the text, the author's nickname and the club name
 * uppercased in the default locale, and the date as relative time via PrettyTime. Taps on the name
 * or the club pass their id to the matching callback.
 */
package ru.cydatra.android.presentation.view.comment.adapters

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import org.ocpsoft.prettytime.PrettyTime

import ru.cydatra.android.databinding.RowPressConferenceBinding
import ru.cydatra.android.model.comment.Comment

class CommentViewHolder(
    private val binding: RowPressConferenceBinding,
    private val onManagerClick: (Int) -> Unit,
    private val onTeamClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(comment: Comment) {
        binding.textView1.text = comment.text
        // A null author or nickname shows empty text, but the click below fires whenever the
        // author is present, even if the nickname is null.
        binding.textView2.text = comment.from?.nickname?.uppercase(Locale.getDefault()) ?: ""
        binding.textView2.setOnClickListener { comment.from?.let { onManagerClick(it.id) } }
        binding.textView3.text = comment.club?.name?.uppercase(Locale.getDefault()) ?: ""
        binding.textView3.setOnClickListener { comment.club?.let { onTeamClick(it.id) } }
        // A new PrettyTime is created on each bind, and it formats the date relative to the
        // current time in the default locale.
        binding.textView4.text = PrettyTime(Locale.getDefault()).format(comment.date)
    }
}
