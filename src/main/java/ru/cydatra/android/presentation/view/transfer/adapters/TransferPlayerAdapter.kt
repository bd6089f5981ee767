/*
 * Shows transfer-market players as list rows, with colors set in code. The ViewHolder finds its
 * six text views once per inflated row, and onBindViewHolder rewrites all of them from
 * players[position] on each bind, so a recycled row keeps nothing from the player it showed
 * before. Tapping a row passes that row's player to onPlayerClick.
 */
package ru.cydatra.android.presentation.view.transfer.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.data.model.transfer.TransferPlayer
import ru.cydatra.android.data.model.transfer.TransferStatus

class TransferPlayerAdapter(
    private val players: List<TransferPlayer>,
    private val onPlayerClick: (TransferPlayer) -> Unit
) : RecyclerView.Adapter<TransferPlayerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transfer_player, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val player = players[position]
        
        holder.playerName.text = if (player.hasNationalTeam) "⭐ ${player.name}" else player.name
        holder.playerName.setTextColor(Color.parseColor("#4FC3F7"))
        holder.playerInfo.text = "${player.age} лет | ${player.position} | ${player.club}"
        holder.playerInfo.setTextColor(Color.parseColor("#AAAAAA"))
        
        // Each talent point adds one star, so talent 3 gives ★★★ and talent 0 gives an empty
        // string; talent must not be negative, because repeat rejects negative counts.
        val stars = "★".repeat(player.talent)
        // Ratings are rounded to one decimal using the device's default locale, so 7.46 shows as
        // 7.5 or 7,5 depending on that locale.
        holder.playerStats.text = "РУ: ${String.format("%.1f", player.ru)} | " +
                "ТРУ: ${String.format("%.1f", player.tru)} | " +
                "Талант: $stars"
        holder.playerStats.setTextColor(Color.parseColor("#FFFFFF"))
        
        holder.playerPrice.text = player.priceFormatted
        holder.playerPrice.setTextColor(Color.parseColor("#6BCB77"))
        
        // Any status not listed here leaves the status text blank.
        val status = when (player.status) {
            TransferStatus.ON_MARKET_CLOSED -> "🔵 Закрытый аукцион"
            TransferStatus.ON_MARKET_OPEN -> "🟢 Открытый аукцион"
            TransferStatus.AVAILABLE -> "✅ Доступен"
            TransferStatus.ON_MARKET_ALL -> "📋 На рынке"
            else -> ""
        }
        holder.playerStatus.text = status
        holder.playerStatus.setTextColor(Color.parseColor("#BBBBBB"))
        
        // Remaining days appear only when daysTotal is positive. For 3 bids with 2 of 5 days left,
        // the text is "Ставки: 3 | Осталось: 2/5 ИД"; with daysTotal 0 it is just "Ставки: 3".
        val marketInfo = if (player.daysTotal > 0) {
            "Ставки: ${player.bidsCount} | Осталось: ${player.daysRemaining}/${player.daysTotal} ИД"
        } else {
            "Ставки: ${player.bidsCount}"
        }
        holder.playerMarketInfo.text = marketInfo
        holder.playerMarketInfo.setTextColor(Color.parseColor("#888888"))
        
        // Rows alternate between two background colors by whether the position is even or odd. The
        // color is set on every bind because a recycled view keeps its previous color.
        val backgroundColor = if (position % 2 == 0) "#1A1A2E" else "#16213E"
        holder.itemView.setBackgroundColor(Color.parseColor(backgroundColor))
        
        // The listener is replaced on each bind so that it captures this row's player and not one
        // from an earlier bind.
        holder.itemView.setOnClickListener {
            onPlayerClick(player)
        }
    }

    override fun getItemCount(): Int = players.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val playerName: TextView = view.findViewById(R.id.player_name)
        val playerInfo: TextView = view.findViewById(R.id.player_info)
        val playerStats: TextView = view.findViewById(R.id.player_stats)
        val playerPrice: TextView = view.findViewById(R.id.player_price)
        val playerStatus: TextView = view.findViewById(R.id.player_status)
        val playerMarketInfo: TextView = view.findViewById(R.id.player_market_info)
    }
}
