/*
 * Contract for per-language player caches and for emptying them together.
 */
package ru.cydatra.android.cache.player

import ru.cydatra.android.domain.model.enums.Language

interface PlayerCacheBox {
    fun getCache(language: Language): PlayerCache?
    fun clear()
}
