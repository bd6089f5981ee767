/*
 * Holds one ManagerCache per language, built eagerly for Russian and English. getCache returns
 * null for any other language, and clear evicts every entry from both caches.
 */
package ru.cydatra.android.cache.manager

import javax.inject.Inject
import ru.cydatra.android.domain.model.enums.Language

class ManagerCacheBoxImpl @Inject constructor(): ManagerCacheBox {
    private val caches = hashMapOf<Language, ManagerCache>(
        Pair(Language.RUSSIAN, ManagerCache()),
        Pair(Language.ENGLISH, ManagerCache()),
    )

    override fun getCache(language: Language): ManagerCache? {
        return caches[language]
    }

    override fun clear() {
        caches.forEach { (_, value) -> value.evictAll() }
    }

}
