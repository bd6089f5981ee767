/*
 * Contract for per-language manager caches and for emptying them together.
 */
package ru.cydatra.android.cache.manager

import ru.cydatra.android.domain.model.enums.Language

interface ManagerCacheBox {
    fun getCache(language: Language): ManagerCache?
    fun clear()
}
