/*
 * Builds each transfer row entirely in code and fills it from a list of GlobalTransfer items.
 * onCreateViewHolder creates a dark, rounded CardView. The ViewHolder's init then adds a vertical
 * stack of labels to it and keeps references to them. onBindViewHolder writes one transfer's
 * fields into those labels and attaches click listeners. Each listener hands that transfer to one
 * of the three callbacks: player name, source team or destination team. getItemCount reads the
 * size of the list given to the constructor, and nothing in the adapter signals changes to it.
 */
package ru.cydatra.android.presentation.view.transfer.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.data.model.GlobalTransfer

/** Адаптер для глобальных трансферов */
class GlobalTransferAdapter(
    private val transfers: List<GlobalTransfer>,
    private val onPlayerClick: (GlobalTransfer) -> Unit,
    private val onFromTeamClick: (GlobalTransfer) -> Unit,
    private val onToTeamClick: (GlobalTransfer) -> Unit
) : RecyclerView.Adapter<GlobalTransferAdapter.ViewHolder>() {

    /**
     * Every label is a val assigned exactly once in init, so Kotlin requires init to set all
     * seven. The holder is reused for many positions, so onBindViewHolder must overwrite each
     * label's text and listener on every bind.
     */
    class ViewHolder(val cardView: CardView) : RecyclerView.ViewHolder(cardView) {
        val playerNameLabel: TextView
        val priceLabel: TextView
        val playerInfoLabel: TextView
        val ruLabel: TextView
        val fromTeamLabel: TextView
        val toTeamLabel: TextView
        val dateLabel: TextView

        init {
            val ctx = cardView.context
            // Turns 12dp into whole pixels using the screen density, so at density 2.0 the padding
            // is 24px. toInt truncates, so at density 1.5 a 1dp value becomes 1px, not 1.5.
            val padding = (12 * ctx.resources.displayMetrics.density).toInt()

            val mainContainer = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(padding, (10 * ctx.resources.displayMetrics.density).toInt(), padding, (10 * ctx.resources.displayMetrics.density).toInt())
            }

            // Топ ряд: имя игрока (кликабельно) + цена
            val topRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            playerNameLabel = TextView(ctx).apply {
                textSize = 14f
                setTextColor(Color.parseColor("#4FC3F7"))
                setTypeface(typeface, Typeface.BOLD)
                // Zero width with weight 1 lets the name take all the row width left after the
                // price label. The price label keeps its default wrap-content size, so the price
                // is never squeezed by a long name.
                layoutParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
            }
            topRow.addView(playerNameLabel)

            priceLabel = TextView(ctx).apply {
                textSize = 14f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.parseColor("#FFD54F"))
                gravity = Gravity.END
            }
            topRow.addView(priceLabel)
            mainContainer.addView(topRow)

            // Информация об игроке (позиция, возраст, талант)
            playerInfoLabel = TextView(ctx).apply {
                textSize = 12f
                setTextColor(ctx.resources.getColor(R.color.glass_text_secondary))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (2 * ctx.resources.displayMetrics.density).toInt()
                }
            }
            mainContainer.addView(playerInfoLabel)

            // РУ
            ruLabel = TextView(ctx).apply {
                textSize = 11f
                setTextColor(ctx.resources.getColor(R.color.glass_text_tertiary))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (2 * ctx.resources.displayMetrics.density).toInt()
                }
            }
            mainContainer.addView(ruLabel)

            // Разделитель
            val divider = View(ctx).apply {
                setBackgroundColor(ctx.resources.getColor(R.color.glass_divider))
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (1 * ctx.resources.displayMetrics.density).toInt()
                ).apply {
                    topMargin = (8 * ctx.resources.displayMetrics.density).toInt()
                    bottomMargin = (6 * ctx.resources.displayMetrics.density).toInt()
                }
            }
            mainContainer.addView(divider)

            // Команды (кликабельно)
            val teamsRow = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }

            // Из команды
            fromTeamLabel = TextView(ctx).apply {
                textSize = 12f
                setTextColor(Color.parseColor("#EF5350"))
                // Both team labels use zero width with weight 1, so they split the space left
                // after the arrow equally. Being single-line with an end ellipsis, a long team
                // name is cut off instead of wrapping and making the row taller.
                layoutParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
            }
            teamsRow.addView(fromTeamLabel)

            // Стрелка
            val arrow = TextView(ctx).apply {
                text = " → "
                textSize = 14f
                setTextColor(ctx.resources.getColor(R.color.glass_text_secondary))
            }
            teamsRow.addView(arrow)

            // В команду
            toTeamLabel = TextView(ctx).apply {
                textSize = 12f
                setTextColor(Color.parseColor("#66BB6A"))
                layoutParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
                maxLines = 1
                ellipsize = android.text.TextUtils.TruncateAt.END
                gravity = Gravity.END
            }
            teamsRow.addView(toTeamLabel)
            mainContainer.addView(teamsRow)

            // Дата
            dateLabel = TextView(ctx).apply {
                textSize = 11f
                setTextColor(ctx.resources.getColor(R.color.glass_text_tertiary))
                gravity = Gravity.END
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (4 * ctx.resources.displayMetrics.density).toInt()
                }
            }
            mainContainer.addView(dateLabel)

            // The finished stack becomes the card's child, so the card passed in should arrive
            // without children of its own.
            cardView.addView(mainContainer)
        }
    }

    /**
     * viewType is ignored because every row shares this one layout. The 8dp margin and corner
     * radius and the 2dp elevation are truncated to whole pixels before use, and the bottom margin
     * spaces consecutive cards apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ctx = parent.context
        val margin = (8 * ctx.resources.displayMetrics.density).toInt()
        val radius = (8 * ctx.resources.displayMetrics.density).toInt()

        val cardView = CardView(ctx).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomMargin = margin
            }
            this.radius = radius.toFloat()
            cardElevation = (2 * ctx.resources.displayMetrics.density).toInt().toFloat()
            // ARGB colour: alpha 0xE6 (230 of 255, about 90% opaque) over pure black.
            setCardBackgroundColor(Color.parseColor("#E6000000"))
        }

        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val transfer = transfers[position]

        // Цена
        holder.priceLabel.text = transfer.priceFormatted

        // Имя игрока (кликабельно)
        holder.playerNameLabel.text = transfer.playerName
        // The listener is replaced on every bind, and the lambda captures this position's
        // transfer. A recycled holder therefore reports the item it currently shows, not the one
        // it was first bound to.
        holder.playerNameLabel.setOnClickListener { onPlayerClick(transfer) }

        // Информация об игроке
        val talentStars = "★".repeat(transfer.talent) + "☆".repeat(5 - transfer.talent)
        // Builds a five-slot star rating, so talent 3 gives "★★★☆☆". String.repeat rejects
        // negative counts, so talent must lie in 0..5 or this line throws.
        holder.playerInfoLabel.text = "${transfer.position} • ${transfer.age} лет • $talentStars"

        // РУ с изменением с момента трансфера
        val isUnchanged = transfer.ruCurrent == transfer.ruAtTransfer
        // Exact equality decides whether a change is shown. A difference too small to show at one
        // decimal still adds the arrow part, with a change that formats as 0.0.
        val changeText = if (isUnchanged) {
            ""
        } else {
            val change = transfer.ruCurrent - transfer.ruAtTransfer
            // Only positive changes need an explicit "+", because format already prints the minus
            // sign of a negative change. For example, 10.0 then 12.5 shows "РУ: 10.0 → 12.5
            // (+2.5)", and 10.0 then 9.0 shows "(-1.0)".
            val sign = if (change > 0) "+" else ""
            " → ${String.format("%.1f", transfer.ruCurrent)} (${sign}${String.format("%.1f", change)})"
        }
        // The value at transfer time is always shown, followed by the change text when one exists.
        // String.format uses the default locale, so the decimal separator may be a comma.
        holder.ruLabel.text = "РУ: ${String.format("%.1f", transfer.ruAtTransfer)}$changeText"

        // Команды (кликабельно)
        holder.fromTeamLabel.text = transfer.fromTeamName
        // Both team listeners are re-set on each bind for the same reuse reason as the player-name
        // listener.
        holder.fromTeamLabel.setOnClickListener { onFromTeamClick(transfer) }

        holder.toTeamLabel.text = transfer.toTeamName
        holder.toTeamLabel.setOnClickListener { onToTeamClick(transfer) }

        // Дата
        holder.dateLabel.text = "${transfer.date} (С${transfer.season}, ИД${transfer.gameDay})"
    }

    /**
     * The count follows whatever size the constructor's list has at the time it is asked.
     */
    override fun getItemCount(): Int = transfers.size
}
