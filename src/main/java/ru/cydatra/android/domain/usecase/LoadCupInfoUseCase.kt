package ru.cydatra.android.domain.usecase

import kotlin.Result

import ru.cydatra.android.model.cup.CupInfo

/**
 * UseCase для загрузки информации о кубке страны
 */
interface LoadCupInfoUseCase {
    
    /**
     * Загружает информацию о кубке страны
     *
     * @param federationId ID федерации
     * @param season номер сезона
     * @return Result с информацией о кубке (полной моделью CupInfo)
     */
    suspend operator fun invoke(federationId: Int, season: Int?): Result<CupInfo>
}
