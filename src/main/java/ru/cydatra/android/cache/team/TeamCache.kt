/*
 * LRU cache of Team objects keyed by Int, limited to one twentieth of the maximum heap. Each entry
 * is weighted by an estimate that includes its manager title and every player. sizeOfPlayer
 * repeats PlayerCache's formula, so a player counts the same in both caches.
 */
package ru.cydatra.android.cache.team

import androidx.collection.LruCache
import ru.cydatra.android.AndroidUtils.sizeOfString
import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.team.Team

class TeamCache: LruCache<Int, Team>(Runtime.getRuntime().maxMemory().toInt() / 20) {
    override fun sizeOf(key: Int, value: Team): Int {
        var playersSize = 0
        // Sums every player's estimate; a team with no players contributes 0 here.
        value.players.forEach { player ->
            playersSize += sizeOfPlayer(player)
        }

        // The fixed part is 20 + 28 + 4 = 52, plus 8 when the key is not -1. The manager title
        // then adds 8 plus its nickname's estimate, followed by the string fields and the players.
        return 4 * 5 + 4 * 7 + 4 + (if (key != -1) 8 else 0) +
                sizeOfManagerTitle(value.manager) + sizeOfString(value.name) +
                sizeOfString(value.city) + sizeOfString(value.stadium) +
                playersSize
    }

    protected fun sizeOfManagerTitle(manager: ManagerTitle): Int {
        return 8 + sizeOfString(manager.nickname)
    }

    /**
     * Empty or null lists are skipped, while non-empty ones cost 1 plus 5 or 6 bytes per element.
     */
    protected fun sizeOfPlayer(player: Player): Int {
        var statPlusSize: Int = 0
        if(player.statPlus != null) {
            statPlusSize = player.statPlus!!.size
        }

        var statMinusSize: Int = 0
        if(player.statMinus != null) {
            statMinusSize = player.statMinus!!.size
        }

        var disqualificationsSize: Int = 0
        if(player.disqualifications != null) {
            disqualificationsSize = player.disqualifications!!.size
        }

        // 197 is the estimated size of the player's fixed-size fields
        return 197 + sizeOfString(player.name) + sizeOfString(player.schoolName) +
                (if(statPlusSize > 0) (1 + 5 * statPlusSize) else 0) +
                (if(statMinusSize > 0) (1 + 5 * statMinusSize) else 0) +
                (if(disqualificationsSize > 0) (1 + 6 * disqualificationsSize) else 0)
    }
}
