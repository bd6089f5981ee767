package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.team.RelatedClubs

/**
 * Use Case для загрузки связанных клубов
 */
interface LoadRelatedClubsUseCase {
    /**
     * Takes no arguments and returns a list of RelatedClubs entries.
     */
    suspend operator fun invoke(): Result<List<RelatedClubs>>
}
