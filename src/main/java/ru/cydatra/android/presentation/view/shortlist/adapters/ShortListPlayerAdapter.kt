/*
 * Shows shortlisted players in a RecyclerView list. ListAdapter diffs each submitted list with
 * ShortListPlayerDiffCallback, onCreateViewHolder inflates a row binding, and onBindViewHolder
 * passes the player at that position to ViewHolder.bind. bind fills the row's views from that
 * player and wires the checkbox, name, team, delete button and whole row to the four constructor
 * callbacks, which the inner ViewHolder reads from the enclosing adapter. Rows are recycled, so
 * bind sets or clears the views whose state could carry over from an earlier player.
 */
package ru.cydatra.android.presentation.view.shortlist.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemShortListPlayerBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.shortlist.ShortListPlayer
import ru.cydatra.android.model.shortlist.TransferStatus
import timber.log.Timber

/**
 * onSelectionChanged receives the player and the checkbox's new checked state; the other three
 * callbacks receive only the tapped player.
 */
class ShortListPlayerAdapter(
    private val onPlayerClick: (ShortListPlayer) -> Unit,
    private val onTeamClick: (ShortListPlayer) -> Unit,
    private val onDeleteClick: (ShortListPlayer) -> Unit,
    private val onSelectionChanged: (ShortListPlayer, Boolean) -> Unit
) : ListAdapter<ShortListPlayer, ShortListPlayerAdapter.ViewHolder>(ShortListPlayerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        Timber.d("ShortListAdapter: onCreateViewHolder called")
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params be built from it.
        val binding = ItemShortListPlayerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val player = getItem(position)
        Timber.d("ShortListAdapter: onBindViewHolder pos=$position, player=${player.name}")
        holder.bind(player)
    }

    /**
     * Declared inner so bind can call the adapter's callbacks directly.
     */
    inner class ViewHolder(
        private val binding: ItemShortListPlayerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(player: ShortListPlayer) {
            binding.run {
                val context = itemView.context
                // Состояние чекбокса
                // Сбрасываем слушатель переиспользуемой строки, чтобы он не сработал для прежнего игрока
                checkboxSelect.setOnCheckedChangeListener(null)
                checkboxSelect.isChecked = player.isSelectedForCompare
                // Attached only after isChecked is set, so setting the stored state above does not
                // report a selection change during binding.
                checkboxSelect.setOnCheckedChangeListener { _, isChecked ->
                    onSelectionChanged(player, isChecked)
                }
                // Флаг национальности
                if (player.nationalityFlagUrl.isNotEmpty()) {
                    ivNationalityFlag.visibility = View.VISIBLE
                    val loader = ImageLoader.get()
                    loader.run {
                        load(player.nationalityFlagUrl).into(binding.ivNationalityFlag)
                    }
                } else {
                    // Clearing the drawable stops a recycled row from still showing the previous
                    // player's flag; INVISIBLE rather than GONE keeps the flag's space so the row
                    // layout does not shift.
                    ivNationalityFlag.setImageDrawable(null)
                    ivNationalityFlag.visibility = View.INVISIBLE
                }

                tvPlayerName.text = player.name
                // Listeners are set on every bind and capture this player, so a recycled row
                // always reports the player it currently shows; tapping the name and tapping the
                // whole row both go to onPlayerClick.
                tvPlayerName.setOnClickListener {
                    onPlayerClick(player)
                }

                tvTeamName.text = player.teamName
                tvTeamName.setOnClickListener {
                    onTeamClick(player)
                }

                btnDelete.setOnClickListener {
                    onDeleteClick(player)
                }
                tvPosition.text = player.position
                // %.1f rounds to one decimal in the default locale, e.g. age 21.37 gives "21.4",
                // or "21,4" where a comma is the decimal separator.
                tvAge.text = String.format("%.1f", player.age)
                tvTalent.text = context.getString(R.string.age) + ": " + player.talent
                tvTalent.text = "T: ${player.talent}"
                tvRealLevel.text = "RL: ${String.format("%.1f", player.realLevel)}"
                tvContract.text = player.contract
                tvPrice.text = player.price

                // Neutral, unavailable and unknown statuses hide the whole transfer block; both
                // market statuses share one label and colour.
                when (player.transferStatus) {
                    TransferStatus.NEUTRAL, TransferStatus.UNAVAILABLE, TransferStatus.UNKNOWN -> {
                        layoutTransferStatus.visibility = View.GONE
                    }
                    TransferStatus.ON_MARKET_PRIVATE,
                    TransferStatus.ON_MARKET_OPEN -> {
                        layoutTransferStatus.visibility = View.VISIBLE

                        tvTransferStatus.text = context.getString(R.string.transfer_status_on_market)
                        val color = ContextCompat.getColor(context, R.color.transfer_status_on_market)
                        tvTransferStatus.setTextColor(color)

                        // The bid line hides only when both values are null; e.g. bidsCount 3 with
                        // no days gives "3 bids", and with days present gives "3 bids | " followed
                        // by the days text.
                        if (player.bidsCount == null && player.daysOnTransfer == null) {
                            tvBidsInfo.visibility = View.GONE
                        } else {
                            tvBidsInfo.visibility = View.VISIBLE

                            // Формируем строку со статистикой торгов
                            val bidsText = if (player.bidsCount != null) "${player.bidsCount} bids" else ""
                            val daysText = player.daysOnTransfer ?: ""

                            // Соединяем непустые части через разделитель " | "
                            tvBidsInfo.text = listOf(bidsText, daysText)
                                .filter { it.isNotEmpty() }
                                .joinToString(" | ")
                        }
                    }
                }
                root.setOnClickListener {
                    onPlayerClick(player)
                }
            }
        }
    }
}
