package ru.cydatra.android.domain.usecase

import ru.cydatra.android.data.model.composition.SendOrderResponse
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.match.MatchFuture

/**
 * Use case для отправки состава в JSON API
 */
interface SendCompositionJsonUseCase {
    /**
     * @param match Информация о матче
     * @param composition Состав для отправки
     * @param sessionData Данные сессии
     * @param isNationalTeam True для национальной команды, false для клубной
     * @return Result с SendOrderResponse
     */
    suspend operator fun invoke(
        match: MatchFuture,
        composition: Composition,
        sessionData: SessionData,
        isNationalTeam: Boolean = false
    ): Result<SendOrderResponse>
}
