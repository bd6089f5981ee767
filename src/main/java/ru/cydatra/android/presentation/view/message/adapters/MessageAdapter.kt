/*
 * Pages Message items into rows. Each holder gets its own inflated row binding and the adapter's
 * two callbacks, and MessageDiffCallback decides item changes between pages.
 */
package ru.cydatra.android.presentation.view.message.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import ru.cydatra.android.databinding.MoonRowMessagesBinding
import ru.cydatra.android.model.message.Message

class MessageAdapter(
    private val onClick: (Message?) -> Unit,
    private val onLongClick: (Int) -> Unit
) : PagingDataAdapter<Message, MessageViewHolder>(MessageDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = MoonRowMessagesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return MessageViewHolder(binding, onClick, onLongClick)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = getItem(position)
        // getItem returns null for placeholders. Those rows are left unbound, so a recycled holder
        // keeps the text of its last bind.
        if (message != null) holder.bind(message)
    }
}
