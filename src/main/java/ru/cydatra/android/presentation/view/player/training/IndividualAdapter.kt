/*
 * Adapts EnumAdapter over PlayerSkills so the item count can leave out four skills, controlled by
 * a flag that the chained setter changes.
 */
package ru.cydatra.android.presentation.view.player.training

import android.content.Context

import ru.cydatra.android.EnumAdapter
import ru.cydatra.android.model.player.PlayerSkills

class IndividualAdapter(context: Context) : EnumAdapter<PlayerSkills>(context, PlayerSkills::class.java) {
    var hideGoalkeeperTasks = true

    fun setHideGoalkeeperTasks(hideGoalkeeperTasks: Boolean): IndividualAdapter {
        this.hideGoalkeeperTasks = hideGoalkeeperTasks
        return this
    }

    override fun getCount(): Int {
        // When hideGoalkeeperTasks is true, reports four fewer items than EnumAdapter would.
        return if (hideGoalkeeperTasks) super.getCount() - 4 else super.getCount()
    }
}
