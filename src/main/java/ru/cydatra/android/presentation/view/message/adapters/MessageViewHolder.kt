/*
 * Fills a message row according to the message's mode and shows the date as relative time through
 * PrettyTime in the default locale. A click passes the whole message to the callback. A long click
 * passes the row's current adapter position.
 */
package ru.cydatra.android.presentation.view.message.adapters

import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import org.ocpsoft.prettytime.PrettyTime
import ru.cydatra.android.R
import ru.cydatra.android.databinding.MoonRowMessagesBinding
import ru.cydatra.android.model.message.Message

class MessageViewHolder(
    private val binding: MoonRowMessagesBinding,
    private val onClick: (Message?) -> Unit,
    private val onLongClick: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(msg: Message) {
        val context = itemView.context
        // Mode 2 puts the theme in textView1 and the content in textView2. Modes 0 and 1 put the
        // theme in textView2 and the sender in textView1. Any other mode leaves the text views as
        // they were from an earlier bind.
        when (msg.mode) {
            2 -> {
                binding.textView1.text = msg.theme
                binding.textView2.text = msg.content
                binding.textView3.text = PrettyTime(Locale.getDefault()).format(msg.date)
            }
            0, 1 -> {
                binding.textView2.text = msg.theme
                binding.textView3.text = PrettyTime(Locale.getDefault()).format(msg.date)
                if (msg.club != null) {
                    // For example, nickname "ann" and club "Rovers" give "ann (Rovers)". With no
                    // sender, this gives " (Rovers)".
                    binding.textView1.text = "${msg.from?.nickname ?: ""} (${msg.club?.name})"
                } else {
                    binding.textView1.text = String.format(
                        context.getString(R.string.message_from_no_team),
                        msg.from?.nickname ?: ""
                    )
                }
            }
        }
        itemView.setOnClickListener {
            onClick(msg)
        }
        // Not handled, so the long press goes on to the list's context menu.
        itemView.setOnLongClickListener {
            // The position is read at press time, so it is RecyclerView.NO_POSITION if the item
            // has been removed.
            onLongClick(bindingAdapterPosition)
            false
        }
    }
}
