package ru.cydatra.android.presentation.view.player

import ru.cydatra.android.model.player.Player

/**
 * Получатель нажатий на игрока в списке
 */
interface OnPlayerClickListener {

    fun onPlayerClick(p: Player?)
}
