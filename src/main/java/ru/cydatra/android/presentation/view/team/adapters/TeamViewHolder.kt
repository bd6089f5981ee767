/*
 * Fills one team row with the name, a stadium line, a formatted money and cost summary and the
 * team image, then wires clicks so both callbacks receive the team bound at that moment.
 */
package ru.cydatra.android.presentation.view.team.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.databinding.RowTeamsBinding
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.team.Team

class TeamViewHolder(
    private val binding: RowTeamsBinding,
    private val notRegistered: Boolean,
    private val onClick: (Team) -> Unit,
    private val onButtonClick: (Team) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(team: Team) {
        with(binding.root.context) {
            // A null name shows as an empty title, and upper-casing follows the device's default
            // locale.
            binding.title.text = team.name.orEmpty().uppercase(Locale.getDefault())
            binding.position.text = "${team.stadium} - ${team.stadiumCapacity}"
            // The row template receives four values in order: money and cost through the shared
            // decimal format, then average level and average age as plain text.
            binding.comment.text = String.format(
                getString(R.string.team_free_info),
                AndroidUtils.decimalFormat.format(team.money),
                AndroidUtils.decimalFormat.format(team.cost),
                team.averageRealLevel11.toString(),
                team.averageAge.toString()

            )
            ImageLoader.get()
                .load(team.getImagePath(CydatraApplication.language))
                .into(binding.listImage)

            // notRegistered is fixed for the adapter, so every holder takes the same branch on
            // every bind and a hidden button never needs showing again.
            if (notRegistered) {
                binding.button1.visibility = View.GONE
            } else {
                binding.button1.setOnClickListener {
                    onButtonClick(team)
                }
            }

            binding.root.setOnClickListener {
                onClick(team)
            }
        }
    }

}
