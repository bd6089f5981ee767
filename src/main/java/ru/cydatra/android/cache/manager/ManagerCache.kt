/*
 * Memory-bounded LRU cache of Manager objects keyed by Int. Its capacity is one twentieth of the
 * runtime's maximum heap, and sizeOf weighs each entry by an estimate in bytes, so eviction
 * follows estimated memory rather than entry count.
 */
package ru.cydatra.android.cache.manager

import androidx.collection.LruCache
import ru.cydatra.android.AndroidUtils.sizeOfString
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.team.TeamTitle

class ManagerCache : LruCache<Int, Manager>(Runtime.getRuntime().maxMemory().toInt() / 20) {
    override fun sizeOf(key: Int, value: Manager): Int {
        // invitations are measured as nested managers without a key
        var invitationsSize: Int = 0
        value.invitations?.forEach { invitation ->
            invitationsSize += sizeOf(-1, invitation)
        }

        // The fixed part is 20 + 4, plus 8 when a real key is present: 32 for a keyed entry and 24
        // for an invitation. Strings, the optional team title and the nested invitations are added
        // on top.
        return 20 + 4 + (if (key != -1) 8 else 0) +
                sizeOfString(value.nickname) + sizeOfString(value.name) +
                sizeOfString(value.surname) + sizeOfString(value.birthsdayDate) +
                sizeOfString(value.registrationDate) + sizeOfString(value.lastSeenDate) +
                sizeOfString(value.city) + sizeOfString(value.icq) +
                sizeOfString(value.skype) + sizeOfString(value.doing) +
                sizeOfString(value.interests) + sizeOfString(value.about) +
                sizeOfString(value.signature) + sizeOfString(value.money) +
                (if (value.team != null) sizeOfTeamTitle(value.team!!) else 0) + invitationsSize
    }

    /**
     * A team title weighs 8 plus its name's string estimate.
     */
    protected fun sizeOfTeamTitle(team: TeamTitle): Int {
        return 8 + sizeOfString(team.name)
    }
}
