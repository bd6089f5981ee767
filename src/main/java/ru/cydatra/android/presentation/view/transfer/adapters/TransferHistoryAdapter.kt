/*
 * Shows a fixed list of transfers as cards that are built entirely in code rather than from layout
 * XML. onCreateViewHolder makes a rounded, dark, semi-transparent CardView. The ViewHolder's init
 * builds the header, player, rating and team/date rows inside that card and keeps references to
 * the views it has to update. onBindViewHolder then writes one transfer's text and colors into
 * those views and attaches the player and team click callbacks. The list is taken once at
 * construction, and nothing here changes it or notifies the adapter.
 */
package ru.cydatra.android.presentation.view.transfer.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.R
import ru.cydatra.android.data.model.Transfer
import ru.cydatra.android.data.model.TransferType

/**
 * Адаптер для списка истории трансферов
 */
class TransferHistoryAdapter(
    private val transfers: List<Transfer>,
    private val onPlayerClick: (Transfer) -> Unit,
    private val onTeamClick: (Transfer) -> Unit
) : RecyclerView.Adapter<TransferHistoryAdapter.ViewHolder>() {

    /**
     * The view tree is built once per holder, so each bind only sets text, colors and listeners.
     * Kotlin requires every val field declared above to be assigned inside this init block before
     * construction ends.
     */
    class ViewHolder(val cardView: CardView) : RecyclerView.ViewHolder(cardView) {
        val transferTypeIndicator: View
        val transferTypeLabel: TextView
        val priceLabel: TextView
        val playerNameLabel: TextView
        val playerInfoLabel: TextView
        val ruLabel: TextView
        val teamLabel: TextView
        val dateLabel: TextView

        init {
            val context = cardView.context
            val density = context.resources.displayMetrics.density

            // Converts density-independent units to pixels and truncates the result, so on a
            // density of 2.75 dp(12) is 33 px.
            fun dp(value: Int) = (value * density).toInt()

            val mainContainer = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(dp(12), dp(10), dp(12), dp(10))
            }

            // Header row: indicator + type + price
            val headerRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // Transfer type indicator (colored dot)
            transferTypeIndicator = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(dp(8), dp(8)).apply {
                    marginEnd = dp(6)
                }
            }
            headerRow.addView(transferTypeIndicator)

            // Transfer type label
            transferTypeLabel = TextView(context).apply {
                textSize = 11f
                setTypeface(typeface, Typeface.BOLD)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = dp(8)
                }
            }
            headerRow.addView(transferTypeLabel)

            // Spacer
            val spacer = View(context).apply {
                // A zero width with weight 1 makes the spacer take all leftover width in the
                // header row, which pushes priceLabel to the right edge.
                layoutParams = LinearLayout.LayoutParams(0, 1).apply { weight = 1f }
            }
            headerRow.addView(spacer)

            // Price label
            priceLabel = TextView(context).apply {
                textSize = 14f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.END
            }
            headerRow.addView(priceLabel)

            mainContainer.addView(headerRow)

            // Player row
            val playerRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dp(6)
                }
            }

            // This label is the only child of playerRow, and it is also the target of the player
            // click listener set during binding.
            playerNameLabel = TextView(context).apply {
                textSize = 14f
                setTextColor(Color.parseColor("#4FC3F7"))  // Cyan accent
                setTypeface(typeface, Typeface.BOLD)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            playerRow.addView(playerNameLabel)

            mainContainer.addView(playerRow)

            // This label and ruLabel are added straight to mainContainer rather than to playerRow,
            // so each takes its own full-width line.
            playerInfoLabel = TextView(context).apply {
                textSize = 12f
                setTextColor(context.resources.getColor(R.color.glass_text_secondary))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dp(2)
                }
            }
            mainContainer.addView(playerInfoLabel)

            // RU info
            ruLabel = TextView(context).apply {
                textSize = 11f
                setTextColor(context.resources.getColor(R.color.glass_text_tertiary))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = dp(2)
                }
            }
            mainContainer.addView(ruLabel)

            // Divider
            val divider = View(context).apply {
                setBackgroundColor(context.resources.getColor(R.color.glass_divider))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dp(1)
                ).apply {
                    topMargin = dp(8)
                    bottomMargin = dp(6)
                }
            }
            mainContainer.addView(divider)

            // Bottom row: team (clickable) + date
            val bottomRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // A zero width with weight 1 gives the team name whatever space dateLabel leaves. Long
            // names are cut to one line with a trailing ellipsis so the date stays visible.
            teamLabel = TextView(context).apply {
                textSize = 12f
                setTextColor(Color.parseColor("#4FC3F7"))  // Cyan accent
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { weight = 1f }
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            bottomRow.addView(teamLabel)

            dateLabel = TextView(context).apply {
                textSize = 11f
                setTextColor(context.resources.getColor(R.color.glass_text_tertiary))
                gravity = Gravity.END
            }
            bottomRow.addView(dateLabel)

            mainContainer.addView(bottomRow)

            // mainContainer is the card's single child, and it holds all four rows plus the
            // divider.
            cardView.addView(mainContainer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density

        fun dp(value: Int) = (value * density).toInt()

        val cardView = CardView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                // This bottom margin on each card is the only vertical gap between items in the
                // list.
                bottomMargin = dp(8)
            }
            radius = dp(8).toFloat()
            cardElevation = dp(2).toFloat()
            // Semi-transparent dark background
            setCardBackgroundColor(Color.parseColor("#E6000000"))
        }
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, so it always indexes
        // within transfers.
        val transfer = transfers[position]
        val context = holder.cardView.context

        val greenColor = context.resources.getColor(R.color.glass_accent_success)
        val redColor = context.resources.getColor(R.color.glass_accent_error)
        // Any transfer type other than BUY falls into the red "sale" branch.
        val isBuy = transfer.transferType == TransferType.BUY
        val typeColor = if (isBuy) greenColor else redColor
        val typeText = if (isBuy) "ПОКУПКА" else "ПРОДАЖА"

        // Transfer type indicator (colored dot)
        holder.transferTypeIndicator.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(typeColor)
        }

        holder.transferTypeLabel.text = typeText
        holder.transferTypeLabel.setTextColor(typeColor)

        holder.priceLabel.text = transfer.priceFormatted
        holder.priceLabel.setTextColor(typeColor)  // Price colored by transfer type

        holder.playerNameLabel.text = transfer.playerName
        // Listeners are replaced on each bind, so a recycled row reports its current transfer and
        // not one it showed before.
        holder.playerNameLabel.setOnClickListener { onPlayerClick(transfer) }

        // Player info with stars
        val talentStars = "★".repeat(transfer.talent) + "☆".repeat(5 - transfer.talent)
        holder.playerInfoLabel.text = "${transfer.position} • ${transfer.age} лет • $talentStars"

        // RU info with growth
        val ruChanged = transfer.ruCurrent != transfer.ruAtTransfer
        val ruGrowth = if (ruChanged) {
            val diff = transfer.ruCurrent - transfer.ruAtTransfer
            // Only a positive diff needs an explicit "+", because format already prints the minus
            // sign. For example, 50.0 becoming 52.5 gives "РУ: 50.0 → 52.5 (+2.5)", while 52.5
            // becoming 50.0 gives "(-2.5)".
            val sign = if (diff > 0) "+" else ""
            " → ${String.format("%.1f", transfer.ruCurrent)} (${sign}${String.format("%.1f", diff)})"
        } else {
            ""
        }
        // String.format uses the device's default locale, so the decimal separator may be a comma.
        holder.ruLabel.text = "РУ: ${String.format("%.1f", transfer.ruAtTransfer)}$ruGrowth"

        // Team (clickable)
        val direction = if (isBuy) "От: " else "Кому: "
        holder.teamLabel.text = "$direction${transfer.counterpartyTeamName}"
        holder.teamLabel.setOnClickListener { onTeamClick(transfer) }

        // Date with game info
        holder.dateLabel.text = "${transfer.date} (С${transfer.season}, ИД${transfer.gameDay})"
    }

    /**
     * The list is fixed, so the count never changes after the adapter is created.
     */
    override fun getItemCount() = transfers.size
}
