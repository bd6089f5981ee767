package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.structure.school.PlayerDuplicate

/**
 * Результат поиска дубликатов игрока
 */
data class DuplicatesSearchResult(
    /**
     * Список найденных дубликатов
     */
    val duplicates: List<PlayerDuplicate>,
    
    /**
     * Общее количество дубликатов
     */
    val totalCount: Int
)
