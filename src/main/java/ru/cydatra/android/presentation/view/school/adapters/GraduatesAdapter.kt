/*
 * Binds a list of Graduate records into rows that show the season, position, name, nationality,
 * talent stars, rating and age change, and the current club. ListAdapter diffs each submitted list
 * with GraduateDiffCallback. onCreateViewHolder inflates a row and hands it both click callbacks,
 * and onBindViewHolder passes the item at each position to ViewHolder.bind. Both callbacks receive
 * the whole Graduate.
 */
package ru.cydatra.android.presentation.view.school.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.R
import ru.cydatra.android.databinding.ItemGraduateBinding
import ru.cydatra.android.model.school.Graduate

class GraduatesAdapter(
    private val onPlayerClick: (Graduate) -> Unit,
    private val onTeamClick: (Graduate) -> Unit
) : ListAdapter<Graduate, GraduatesAdapter.ViewHolder>(GraduateDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGraduateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, onPlayerClick, onTeamClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        private val binding: ItemGraduateBinding,
        private val onPlayerClick: (Graduate) -> Unit,
        private val onTeamClick: (Graduate) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows are recycled, so every field and listener is set again on each call; anything
         * skipped would keep the previous graduate's data.
         */
        fun bind(graduate: Graduate) {
            val context = binding.root.context

            // Сезон
            binding.seasonText.text = context.getString(
                R.string.season_format,
                graduate.season
            )

            // Позиция
            binding.positionText.text = graduate.position

            // Имя игрока (кликабельное)
            binding.playerNameText.text = graduate.playerName
            // The lambda captures this graduate, so a rebound row reports its new item.
            binding.playerNameText.setOnClickListener {
                onPlayerClick(graduate)
            }

            // Гражданство (код страны)
            binding.nationalityText.text = graduate.nationalityCode

            // Талант (звёзды)
            val stars = "★".repeat(graduate.talentAtGraduation) +
                    "☆".repeat(5 - graduate.talentAtGraduation)
            // The line always spans five symbols for talents 0 to 5; talent 3 gives three filled
            // and two empty stars.
            binding.talentText.text = stars

            // RU: старт → текущее (+/-изменение)
            val ruChange = graduate.ruCurrent - graduate.ruAtGraduation
            // Only non-negative changes get an explicit plus, because negative numbers already
            // print their own minus. So 55 → 60 passes "+" and 5, 60 → 57 passes "" and -3, and no
            // change shows as +0.
            val ruChangeSign = if (ruChange >= 0) "+" else ""
            binding.ruText.text = context.getString(
                R.string.ru_change_format,
                graduate.ruAtGraduation,
                graduate.ruCurrent,
                ruChangeSign,
                ruChange
            )

            // Возраст: при выпуске → текущий
            binding.ageText.text = context.getString(
                R.string.age_change_format,
                graduate.ageAtGraduation,
                graduate.ageCurrent
            )

            // Текущая команда (кликабельная)
            if (graduate.currentTeamId != null && graduate.currentTeamName != null) {
                // A club is shown and made clickable only when both currentTeamId and
                // currentTeamName are non-null; if either is missing, the row falls to the
                // without-club branch.
                binding.teamText.text = graduate.currentTeamName
                binding.teamText.setOnClickListener {
                    onTeamClick(graduate)
                }
                binding.teamText.isEnabled = true
            } else {
                // Без клуба
                binding.teamText.text = context.getString(R.string.without_club)
                // Clearing the listener and disabling the view stops a recycled row from still
                // opening the club of the graduate it showed before.
                binding.teamText.setOnClickListener(null)
                binding.teamText.isEnabled = false
            }
        }
    }
}
