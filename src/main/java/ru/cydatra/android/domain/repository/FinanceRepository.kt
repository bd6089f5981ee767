package ru.cydatra.android.domain.repository

import ru.cydatra.android.model.finance.FinancePeriod

/**
 * Интерфейс репозитория для управления финансами
 * 
 * Определяет методы для работы с финансовыми данными клуба
 */
interface FinanceRepository {
    
    /**
     * Загружает финансовый отчет клуба с указанным периодом
     * 
     * @param period Период для отчета (по умолчанию null)
     * @return HTML страница с финансовым отчетом
     */
    suspend fun getFinanceReport(period: FinancePeriod? = null): String
    
    /**
     * Загружает текущие цены за билеты
     * 
     * @return HTML страница с ценами за билеты
     */
    suspend fun getTicketPrices(): String
    
    /**
     * Сохраняет новые цены за билеты
     * 
     * @param prices цены по зонам
     * @return HTML страница с результатом
     */
    suspend fun saveTicketPrices(prices: Map<Int, Int>): String
}
