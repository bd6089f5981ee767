/*
 * Lists ticket prices per tournament type in a RecyclerView. Each entry pairs the original model
 * with a possibly edited modifiedPrice. The adapter never changes its own list: bind shows the
 * entry and wires the text field and buttons, which report edits through onPriceChanged and
 * onRecommendedClick. The caller is expected to submit a new list, which DiffCallback matches row
 * by row by tournament type.
 */
package ru.cydatra.android.presentation.view.finance.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemTicketPriceBinding
import ru.cydatra.android.model.finance.TournamentType
import ru.cydatra.android.presentation.viewmodel.finance.TicketPriceWithModification

/**
 * Адаптер списка цен на билеты.
 * Отображает все типы турниров с текущей ценой и рекомендацией.
 */
class TicketPriceAdapter(
    private val onPriceChanged: (TournamentType, Int) -> Unit,
    private val onRecommendedClick: (TournamentType) -> Unit
) : ListAdapter<TicketPriceWithModification, TicketPriceAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Inflates through view binding, with attachToRoot set to false because RecyclerView attaches
     * the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTicketPriceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to ListAdapter.
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        private val binding: ItemTicketPriceBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind. All listeners are assigned again here and capture this item, so
         * those from a previously bound item are replaced.
         */
        fun bind(item: TicketPriceWithModification) {
            val context = binding.root.context
            // original holds the model values, and the edited price lives separately in
            // modifiedPrice.
            val model = item.original

            // Название турнира
            binding.tvTournamentName.text = model.tournamentName

            // Текущая цена в поле ввода
            binding.etPrice.setText(item.modifiedPrice.toString())

            // Рекомендованная цена
            if (model.recommendedPrice != null) {
                // The recommended price text and the button that applies it are shown or hidden
                // together.
                binding.tvRecommendedPrice.text = context.getString(
                    R.string.finance_recommended_price,
                    model.recommendedPrice
                )
                binding.tvRecommendedPrice.visibility = View.VISIBLE
                binding.btnSetRecommended.visibility = View.VISIBLE
            } else {
                binding.tvRecommendedPrice.visibility = View.GONE
                binding.btnSetRecommended.visibility = View.GONE
            }

            // Ожидаемая посещаемость
            if (model.expectedAttendance != null) {
                binding.tvExpectedAttendance.text = context.getString(
                    R.string.finance_expected_attendance,
                    model.expectedAttendance
                )
                binding.tvExpectedAttendance.visibility = View.VISIBLE
            } else {
                binding.tvExpectedAttendance.visibility = View.GONE
            }

            // Индикатор изменения цены
            if (item.isModified) {
                // A modified entry gets an indicator icon and a highlighted card stroke. Otherwise
                // the default stroke is restored for recycled cards.
                binding.ivModifiedIndicator.visibility = View.VISIBLE
                binding.cardTicketPrice.strokeColor = ContextCompat.getColor(
                    context, R.color.finance_modified
                )
            } else {
                binding.ivModifiedIndicator.visibility = View.GONE
                binding.cardTicketPrice.strokeColor = ContextCompat.getColor(
                    context, R.color.card_stroke_default
                )
            }

            // Статус цены (оптимальная, выше/ниже рекомендованной)
            binding.tvPriceStatus.visibility = View.VISIBLE
            // The status is made visible first and hidden only in the else branch. The checks run
            // in order: optimal, then above, then below. The first one that holds picks the text
            // and colour.
            when {
                model.isOptimalPrice() -> {
                    binding.tvPriceStatus.text = context.getString(R.string.finance_price_optimal)
                    binding.tvPriceStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.finance_positive)
                    )
                }
                model.isPriceAboveRecommended() -> {
                    binding.tvPriceStatus.text = context.getString(R.string.finance_price_high)
                    binding.tvPriceStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.finance_warning)
                    )
                }
                model.isPriceBelowRecommended() -> {
                    binding.tvPriceStatus.text = context.getString(R.string.finance_price_low)
                    binding.tvPriceStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.finance_negative)
                    )
                }
                else -> {
                    // When none of the three checks on the model holds, the status line is hidden.
                    binding.tvPriceStatus.visibility = View.GONE
                }
            }

            // Диапазон цен
            binding.tvPriceRange.text = context.getString(
                R.string.finance_price_range,
                model.minPrice,
                model.maxPrice
            )

            // Обработчики событий
            binding.etPrice.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Runs when the field loses focus. Empty, non-numeric or out-of-Int text falls
                    // back to modifiedPrice, so nothing is reported. A typed value goes out
                    // unclamped, since only the plus and minus buttons apply the minPrice and
                    // maxPrice limits.
                    val newPrice = binding.etPrice.text.toString().toIntOrNull()
                        ?: item.modifiedPrice
                    // The value is compared with modifiedPrice as it was at bind time.
                    if (newPrice != item.modifiedPrice) {
                        onPriceChanged(model.tournamentType, newPrice)
                    }
                }
            }

            binding.btnSetRecommended.setOnClickListener {
                // Only the tournament type is passed, and the caller decides what price to apply.
                onRecommendedClick(model.tournamentType)
            }

            binding.btnIncrease.setOnClickListener {
                // Reads the field first, so a typed but unreported value becomes the base. For
                // example, with text "abc" and a modifiedPrice of 200, the new price is 201.
                val currentPrice = binding.etPrice.text.toString().toIntOrNull()
                    ?: item.modifiedPrice
                // The result is capped at maxPrice. With a max of 150 and 150 in the field, it
                // stays 150 and is still reported.
                val newPrice = (currentPrice + 1).coerceAtMost(model.maxPrice)
                // The field is updated before the callback, so it shows the new value even before
                // a new list is submitted.
                binding.etPrice.setText(newPrice.toString())
                onPriceChanged(model.tournamentType, newPrice)
            }

            binding.btnDecrease.setOnClickListener {
                val currentPrice = binding.etPrice.text.toString().toIntOrNull()
                    ?: item.modifiedPrice
                // The result is floored at minPrice. With a min of 100 and 100 in the field, it
                // stays 100 and is still reported.
                val newPrice = (currentPrice - 1).coerceAtLeast(model.minPrice)
                binding.etPrice.setText(newPrice.toString())
                onPriceChanged(model.tournamentType, newPrice)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<TicketPriceWithModification>() {
        override fun areItemsTheSame(
            oldItem: TicketPriceWithModification,
            newItem: TicketPriceWithModification
        ): Boolean {
            // Rows are the same when the tournament type matches, so a price edit is treated as a
            // change to an existing row rather than a removal and an insertion.
            return oldItem.original.tournamentType == newItem.original.tournamentType
        }

        override fun areContentsTheSame(
            oldItem: TicketPriceWithModification,
            newItem: TicketPriceWithModification
        ): Boolean {
            // Uses the equals of TicketPriceWithModification. When it returns true, the row is not
            // bound again.
            return oldItem == newItem
        }
    }
}
