package ru.cydatra.android.domain.repository

import ru.cydatra.android.model.cup.CupInfo

/**
 * Интерфейс репозитория кубковых турниров федерации
 */
interface CupInfoRepository {
    /**
     * A null season asks for the current one.
     */
    suspend fun getCupInfo(federationId: Int, season: Int?): CupInfo
}
