/*
 * Fills one championship table row from a TeamTitle and its TeamStats. It stripes the background,
 * writes place, name, match counts and points, then writes goals for and against and their signed
 * difference. It logs the values read back from the views and sets a click listener that hands the
 * team to the callback. The holder keeps no state besides the binding and the callback, so each
 * bind rewrites every field and the listener.
 */
package ru.cydatra.android.presentation.view.championship.adapters

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import ru.cydatra.android.databinding.RowChampionshipTableBinding
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.tables.TeamStats

import timber.log.Timber

class ChampionshipTableViewHolder(
    private val binding: RowChampionshipTableBinding,
    private val onClick: (TeamTitle) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * position is the displayed place, already one-based, while striping uses adapterPosition, so
     * for the same row the two differ by one.
     */
    fun bind(position: Int, team: TeamTitle, stats: TeamStats) {
        val context = itemView.context

        // Фон строки (четная/нечетная)
        val rowBackgroundColor =
            if (adapterPosition % 2 == 0) Color.TRANSPARENT else 0x0D000000.toInt()
        // Even adapter positions are transparent and odd ones get the fixed color, so rows at
        // positions 0 and 2 are clear and 1 and 3 are tinted.
        binding.rootContainer.setBackgroundColor(rowBackgroundColor)

        // Основные данные
        binding.positionNumber.text = position.toString()
        binding.teamName.text = team.name
        binding.games.text = stats.games.toString()
        binding.wins.text = stats.wins.toString()
        binding.draws.text = stats.draws.toString()
        binding.loses.text = stats.loses.toString()
        binding.points.text = stats.points.toString()

        // Расчет разницы голов
        val ballsHit = stats.ballsHit
        val ballsMissed = stats.ballsMissed
        Timber.d("Binding team ${team.name}: getBallsHit()=$ballsHit, getBallsMissed()=$ballsMissed")

        // Установка значений для голов
        binding.goalsFor.text = ballsHit.toString()
        binding.goalsAgainst.text = ballsMissed.toString()

        val difference = ballsHit - ballsMissed
        // A non-negative difference gets an explicit plus sign: 5 scored and 7 conceded shows -2,
        // while 3 and 3 shows +0.
        val differenceText = if (difference >= 0) "+$difference" else "$difference"
        binding.goalDifference.text = differenceText

        Timber.d("Binding team ${team.name}: goalsFor=$ballsHit, goalsAgainst=$ballsMissed, difference=$difference, differenceText=$differenceText")

        // Проверка значений, установленных в представлении
        val goalsForText = binding.goalsFor.text
        val goalsAgainstText = binding.goalsAgainst.text
        val goalDifferenceText = binding.goalDifference.text
        Timber.d("Binding team ${team.name}: goalsFor view text='$goalsForText', goalsAgainst view text='$goalsAgainstText', goalDifference view text='$goalDifferenceText'")

        // Установка OnClickListener на весь item
        binding.rootContainer.setOnClickListener {
            // The listener is replaced on every bind, so a recycled row reports the team it now
            // shows.
            onClick(team)
        }
    }
}
