/*
 * Binds one player ad into a text row and sends taps on the text to onClick.
 */
package ru.cydatra.android.presentation.view.player.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.databinding.MoonSimpleRowBinding
import ru.cydatra.android.model.player.PlayerAd

class PlayerAdViewHolder(
    private val binding: MoonSimpleRowBinding,
    private val onClick: (PlayerAd) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(player: PlayerAd) {
        // trimIndent strips the shared indent and the blank edge lines, leaving the message, then
        // a line with the name and the formatted cost followed by $.
        binding.text.text =
            """
            ${player.message}
            ${player.playerName}, ${AndroidUtils.decimalFormat.format(player.cost)}$
            """.trimIndent()

        binding.text.setOnClickListener {
            onClick(player)
        }
    }
}
