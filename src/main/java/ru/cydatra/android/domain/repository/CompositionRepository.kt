package ru.cydatra.android.domain.repository

import okhttp3.ResponseBody

import ru.cydatra.android.data.model.composition.OrderContentJson
import ru.cydatra.android.data.model.composition.SendOrderResponse
import ru.cydatra.android.model.match.MatchFuture

/**
 * Интерфейс репозитория для работы с составами матчей
 */
interface CompositionRepository {
    
    /**
     * Загружает страницу состава
     */
    suspend fun loadRequest(url: String): ResponseBody
    
    /**
     * Отправляет состав на сервер (JSON роут)
     * @param match MatchFuture with match data (must not be null)
     */
    suspend fun sendOrderJson(
        match: MatchFuture,
        orderContent: OrderContentJson,
        membersId: String,
        countryId: String,
        countryNat: String,
        teamsId: String,
        isNationalTeam: Boolean = false
    ): SendOrderResponse

    /**
     * Отправляет файл состава
     */
    suspend fun uploadCompositionFile(
        match: MatchFuture,
        filePath: String
    ): String
}
