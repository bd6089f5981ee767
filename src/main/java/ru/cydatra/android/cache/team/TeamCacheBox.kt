/*
 * Contract for per-language team caches and for emptying them together.
 */
package ru.cydatra.android.cache.team

import ru.cydatra.android.domain.model.enums.Language

interface TeamCacheBox {
    fun getCache(language: Language): TeamCache?
    fun clear()
}
