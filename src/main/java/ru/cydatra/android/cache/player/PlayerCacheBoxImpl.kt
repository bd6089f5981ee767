/*
 * Keeps one PlayerCache each for Russian and English. getCache yields null for other languages,
 * and clear empties both caches.
 */
package ru.cydatra.android.cache.player

import javax.inject.Inject
import ru.cydatra.android.domain.model.enums.Language

class PlayerCacheBoxImpl @Inject constructor(): PlayerCacheBox {
    private val caches = hashMapOf<Language, PlayerCache>(
        Pair(Language.RUSSIAN, PlayerCache()),
        Pair(Language.ENGLISH, PlayerCache()),
    )

    override fun getCache(language: Language): PlayerCache? {
        return caches[language]
    }

    override fun clear() {
        caches.forEach { (_, value) -> value.evictAll() }
    }

}
