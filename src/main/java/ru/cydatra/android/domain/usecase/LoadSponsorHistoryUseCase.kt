package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.sponsor.Sponsor

/**
 * Use Case для загрузки истории спонсоров
 */
interface LoadSponsorHistoryUseCase {
    /**
     * Sponsors are keyed by Int in a Map, so each key holds at most one Sponsor.
     */
    suspend operator fun invoke(): Result<Map<Int, Sponsor>>
}
