/*
 * Keeps one TeamCache each for Russian and English. getCache yields null for other languages, and
 * clear empties both caches.
 */
package ru.cydatra.android.cache.team

import javax.inject.Inject
import ru.cydatra.android.domain.model.enums.Language

class TeamCacheBoxImpl @Inject constructor(): TeamCacheBox {
    private val caches = hashMapOf<Language, TeamCache>(
        Pair(Language.RUSSIAN, TeamCache()),
        Pair(Language.ENGLISH, TeamCache()),
    )

    override fun getCache(language: Language): TeamCache? {
        return caches[language]
    }

    override fun clear() {
        caches.forEach { (_, value) -> value.evictAll() }
    }

}
