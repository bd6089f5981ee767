/*
 * Shows a team roster in a RecyclerView, one row per Player. ListAdapter diffs each submitted list
 * with PlayerDiffCallback: rows are matched by player id and redrawn only when the players are not
 * equal. For each row, PlayerViewHolder.bind fills the text fields and loads the flag and transfer
 * images through ImageLoader. Its private helpers color the talent, age, position and condition
 * values, and it rebuilds the strip of status icons. A tap on the row goes to the onPlayerClick
 * callback that the adapter passes to every holder it creates.
 */
package ru.cydatra.android.presentation.view.team

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemPlayerRosterModernBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position

class RosterPlayerAdapter(
    private val onPlayerClick: (Player) -> Unit
) : ListAdapter<Player, RosterPlayerAdapter.PlayerViewHolder>(PlayerDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself when it lays the
        // row out.
        val binding = ItemPlayerRosterModernBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PlayerViewHolder(binding, onPlayerClick)
    }

    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    /**
     * Holders are reused for different players, so bind must overwrite every view it touches. That
     * is why card visibility is set in both branches and the status container is emptied before
     * icons are added.
     */
    class PlayerViewHolder(
        private val binding: ItemPlayerRosterModernBinding,
        private val onPlayerClick: (Player) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(player: Player, position: Int) {
            val context = itemView.context

            // ========== ОСНОВНАЯ ИНФОРМАЦИЯ ==========
            binding.tvNumber.text = player.number.toString()
            binding.tvName.text = player.name

            // Флаг
            ImageLoader.get()
                .load(ObjectResourceMapper.getDrawable(player.country))
                .into(binding.ivFlag)

            // Цвет таланта
            binding.tvTalent.text = player.talent.toString()
            binding.tvTalent.setTextColor(getTalentColor(player.talent))

            // ========== ПОЗИЦИЯ (цветные бейджи!) ==========
            binding.tvPosition.text = player.position.toString()
            setupPositionBadge(binding.tvPosition, player.position)

            // Возраст с цветом
            binding.tvAge.text = player.age.toString()
            binding.tvAge.setTextColor(getAgeColor(player.age))

            // РИ (Real Level) - реальный уровень и текущий
            binding.tvRealLevel.text = String.format("%.1f", player.realLevel)
            // Both levels are formatted with the default locale, so 12.34 shows as 12.3, or as
            // 12,3 where the locale uses a decimal comma.
            binding.tvCurrentRL.text = String.format("%.1f", player.getCurrentRealLevel())

            // ========== СОСТОЯНИЕ с цветными полосками ==========
            setupStatProgress(binding.progressPhys, binding.tvPhys, player.fiza)
            setupStatProgress(binding.progressForm, binding.tvForm, player.form)
            setupStatProgress(binding.progressMoral, binding.tvMoral, player.moral)

            // Статистика
            binding.tvGames.text = player.games.toString()
            binding.tvGoals.text = player.goals.toString()
            binding.tvRating.text = String.format("%.1f", player.averageRating)

            // ========== КАРТОЧКИ (желтые/красные) ==========
            binding.tvYellowCards.text = player.yellowCards.toString()
            // INVISIBLE rather than GONE keeps the slot's space, so a zero count hides the number
            // without shifting the neighbouring views.
            binding.tvYellowCards.visibility = if (player.yellowCards > 0) View.VISIBLE else View.INVISIBLE

            binding.tvRedCards.text = player.redCards.toString()
            binding.tvRedCards.visibility = if (player.redCards > 0) View.VISIBLE else View.INVISIBLE

            // ========== СТАТУС ТРАНСФЕРА ==========
            val transferStatusUrl = when (player.stat_transf) {
                // Values 0 to 3 each select their own transfer image. Any other value, negatives
                // included, gets the fallback image.
                0 -> "https://game.example/images/player/transfer0.png"
                1 -> "https://game.example/images/player/transfer1.png"
                2 -> "https://game.example/images/player/transfer2.png"
                3 -> "https://game.example/images/player/transfer3.png"
                else -> "https://game.example/images/player/transfer-1.png"
            }
            ImageLoader.get()
                .load(transferStatusUrl)
                .into(binding.ivTransferStatus)

            // ========== ВСПОМОГАТЕЛЬНЫЕ ИКОНКИ в строке ==========
            // Очищаем старые иконки
            binding.layoutStatuses.removeAllViews()

            // Добавляем все статусные иконки динамически
            addStatusIcons(player, binding.layoutStatuses)

            // ========== НАЖАТИЕ ==========
            binding.rootContainer.setOnClickListener {
                // The lambda captures the player from this bind call, so a recycled row reports
                // the player it currently shows rather than an earlier one.
                onPlayerClick(player)
            }
        }

        /**
         * Цвет таланта
         */
        private fun getTalentColor(talent: Int): Int {
            // Talent 5, 4 and 3 each have their own color. Every other value, including 0,
            // negatives and anything above 5, uses talent_low.
            return when (talent) {
                5 -> ContextCompat.getColor(itemView.context, R.color.talent_5)
                4 -> ContextCompat.getColor(itemView.context, R.color.talent_4)
                3 -> ContextCompat.getColor(itemView.context, R.color.talent_3)
                else -> ContextCompat.getColor(itemView.context, R.color.talent_low)
            }
        }

        /**
         * Настройка цветного бейджа позиции
         */
        private fun setupPositionBadge(textView: TextView, position: Position?) {
            // This when has no else branch, so it must cover every Position constant. A new
            // constant will not compile until it is mapped here. A null position falls back to the
            // glass surface colors.
            val (bgColorRes, textColorRes) = when (position) {
                Position.GK -> Pair(R.color.position_gk_bg, R.color.position_gk)
                Position.LD, Position.CD, Position.RD -> Pair(R.color.position_def_bg, R.color.position_def)
                Position.LM, Position.CM, Position.RM -> Pair(R.color.position_mid_bg, R.color.position_mid)
                Position.FW -> Pair(R.color.position_fwd_bg, R.color.position_fwd)
                null -> Pair(R.color.glass_surface, R.color.glass_text_secondary)
            }

            // Устанавливаем фон бейджа
            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // A 4dp radius converted to pixels, for example 12px at density 3.0.
                cornerRadius = 4f * itemView.context.resources.displayMetrics.density
                setColor(ContextCompat.getColor(itemView.context, bgColorRes))
            }

            textView.background = background
            textView.setTextColor(ContextCompat.getColor(itemView.context, textColorRes))
        }

        /**
         * Настройка прогресс-бара статистики
         *
         * Ширина бара всегда пропорциональна значению (value/100)
         * Цвет показывает качество
         */
        private fun setupStatProgress(progressView: View, textView: TextView, value: Int) {
            textView.text = value.toString()

            // Устанавливаем ширину полоски ВСЕГДА пропорционально значению
            val params = progressView.layoutParams
            (progressView.parent as? View)?.let { parent ->
                parent.post {
                    // Runs after the parent is laid out, because its width is 0 before that. For
                    // example, a 300px parent with value 75 gives a 225px bar.
                    val targetWidth = (parent.width * value / 100f).toInt()
                    // The width is raised to at least 1px, so a value of 0 or below still leaves a
                    // sliver. Reassigning layoutParams below requests a new layout pass with the
                    // updated width.
                    params.width = targetWidth.coerceAtLeast(1)
                    progressView.layoutParams = params
                }
            }

            // Цвет зависит от качества показателя
            val color = getConditionColor(value)
            progressView.setBackgroundColor(color)
            textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.glass_text_secondary))
        }

        /**
         * Цвет возраста
         */
        private fun getAgeColor(age: Int): Int {
            return when {
                // Branches are tested in order as inclusive upper bounds: 22 and under, 23 to 28,
                // 29 to 32, then 33 and over.
                age <= 22 -> ContextCompat.getColor(itemView.context, R.color.glass_accent_success)  // Молодой, развивается
                age <= 28 -> ContextCompat.getColor(itemView.context, R.color.glass_text_secondary)   // Рабочий возраст
                age <= 32 -> ContextCompat.getColor(itemView.context, R.color.glass_accent_warning)  // Закат карьеры
                else -> ContextCompat.getColor(itemView.context, R.color.glass_accent_error)          // Ветеран
            }
        }

        /**
         * Цвет состояния (полоски) - относительно качества КОНКРЕТНОГО значения
         */
        private fun getConditionColor(value: Int): Int {
            return when {
                // The first matching threshold wins: 90 and above is excellent, 75 to 89 good, 50
                // to 74 medium, 25 to 49 low, below 25 critical. For example, 60 is medium.
                value >= 90 -> ContextCompat.getColor(itemView.context, R.color.stat_excellent)
                value >= 75 -> ContextCompat.getColor(itemView.context, R.color.stat_good)
                value >= 50 -> ContextCompat.getColor(itemView.context, R.color.stat_medium)
                value >= 25 -> ContextCompat.getColor(itemView.context, R.color.stat_low)
                else -> ContextCompat.getColor(itemView.context, R.color.stat_critical)
            }
        }

        /**
         * Добавляет все статусные иконки игрока
         *
         * Показывает (в таком порядке):
         * 1. stat_nat_team (нат сборная)
         * 2. stat_is_pension (пенсионер)
         * 3. stat_travm (травма)
         * 4. stat_plus (положительные показатели)
         * 5. stat_minus (отрицательные показатели)
         * 6. stat_is_diskv (дисквалификация)
         * 7. stat_is_contract (контракт)
         */
        private fun addStatusIcons(player: Player, container: LinearLayout) {
            // Icons are appended in the order of the checks below. statPlus and statMinus each add
            // one icon per element and add nothing when null or empty.
            val context = container.context
            // 12dp converted to pixels and truncated, for example 33px at density 2.75.
            val iconSize = (12 * context.resources.displayMetrics.density).toInt() // 12dp

            // Each call appends one icon to the end of the container. The 2 horizontal margins are
            // raw pixels, not dp.
            fun addIcon(iconResId: Int) {
                val imageView = ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        setMargins(2, 0, 2, 0)
                    }
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    ImageLoader.get()
                        .load(iconResId)
                        .into(this)
                }
                container.addView(imageView)
            }

            // 1. Нат сборная (звезда золотая или серебро)
            if (player.stat_nat_team == 1 || player.stat_nat_team == -1) {
                addIcon(R.drawable.gold_star)
            }
            if (player.stat_nat_team == 2 || player.stat_nat_team == -2) {
                addIcon(R.drawable.silver_star)
            }

            // 2. Пенсионер
            if (player.isStat_is_pension) {
                addIcon(R.drawable.pens)
            }

            // 3. Травма
            if (player.stat_travm != 0) {
                // Any nonzero value, negative included, adds exactly one injury icon.
                addIcon(R.drawable.injury)
            }

            // 4. Положительные показатели (+)
            player.statPlus?.forEach { _ ->
                addIcon(R.drawable.plus)
            }

            // 5. Отрицательные показатели (-)
            player.statMinus?.forEach { _ ->
                addIcon(R.drawable.minus)
            }

            // 6. Дисквалификация (stop)
            if (player.stat_is_diskv) {
                addIcon(R.drawable.stop)
            }

            // 7. Контракт
            if (player.stat_is_contract) {
                addIcon(R.drawable.contract)
            }
        }
    }

    class PlayerDiffCallback : DiffUtil.ItemCallback<Player>() {
        override fun areItemsTheSame(oldItem: Player, newItem: Player): Boolean {
            // Rows are identified by player id, so a changed player with the same id is updated in
            // place rather than removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Player, newItem: Player): Boolean {
            // Uses Player's equals. Without an override this is reference equality, so every new
            // Player object counts as changed and its row is rebound.
            return oldItem == newItem
        }
    }
}
