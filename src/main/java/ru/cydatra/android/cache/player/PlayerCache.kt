/*
 * LRU cache of Player objects keyed by Int, bounded to one twentieth of the maximum heap and
 * weighted by sizeOf's estimate in bytes.
 */
package ru.cydatra.android.cache.player

import androidx.collection.LruCache
import ru.cydatra.android.AndroidUtils.sizeOfString
import ru.cydatra.android.model.player.Player

class PlayerCache : LruCache<Int, Player>(Runtime.getRuntime().maxMemory().toInt() / 20) {
    override fun sizeOf(key: Int, value: Player): Int {
        // Each stat list adds 1 plus 5 per element, and disqualifications add 1 plus 6 per
        // element. A null or empty list adds nothing. For example, three plus-stats give 1 + 15 =
        // 16.
        var statPlusSize: Int = 0
        if(value.statPlus != null) {
            statPlusSize = value.statPlus!!.size
        }

        var statMinusSize: Int = 0
        if(value.statMinus != null) {
            statMinusSize = value.statMinus!!.size
        }

        var disqualificationsSize: Int = 0
        if(value.disqualifications != null) {
            disqualificationsSize = value.disqualifications!!.size
        }

        // 197 is the estimated size of the player's fixed-size fields
        return 197 + sizeOfString(value.name) + sizeOfString(value.schoolName) +
                (if(statPlusSize > 0) (1 + 5 * statPlusSize) else 0) +
                (if(statMinusSize > 0) (1 + 5 * statMinusSize) else 0) +
                (if(disqualificationsSize > 0) (1 + 6 * disqualificationsSize) else 0)
    }
}
