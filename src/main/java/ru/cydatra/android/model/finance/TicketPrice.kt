package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Сущность данных TicketPrice
 *
 * Отображает данные о ценах на билеты по типу турнира.
 */
data class TicketPrice(
    /**
     * Тип турнира
     */
    val tournamentType: TournamentType,
    /**
     * Текущая цена билета
     */
    val currentPrice: Int,
    /**
     * Рекомендуемая оптимальная цена (если есть)
     */
    val recommendedPrice: Int? = null,
    /**
     * Ожидаемая посещаемость с текущей ценой
     */
    val expectedAttendance: Int? = null,
    /**
     * Минимальная допустимая цена
     */
    val minPrice: Int = DEFAULT_MIN_PRICE,
    /**
     * Максимальная допустимая цена
     */
    val maxPrice: Int = DEFAULT_MAX_PRICE
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
        const val DEFAULT_MIN_PRICE = 1
        const val DEFAULT_MAX_PRICE = 100

        /**
         * Uses the default bounds 1..100 and leaves the recommendation and attendance unset.
         */
        fun default(tournamentType: TournamentType, price: Int = 10): TicketPrice {
            return TicketPrice(
                tournamentType = tournamentType,
                currentPrice = price
            )
        }
    }

    /**
     * Получает название турнира на русском языке
     */
    val tournamentName: String
        get() = when (tournamentType) {
            // Lowercased, these names are the strings fromName accepts, so keep the two lists in
            // step.
            TournamentType.CHAMPIONSHIP -> "Чемпионат"
            TournamentType.COUNTRY_CUP -> "Кубок страны"
            TournamentType.COMMERCIAL -> "Коммерческие"
            TournamentType.INTERCUPS -> "Интеркубки"
            TournamentType.FRIENDLY -> "Товарищеские"
            TournamentType.FINALS -> "Финалы"
        }

    /**
     * Проверяет, является ли текущая цена оптимальной
     */
    fun isOptimalPrice(): Boolean {
        return recommendedPrice != null && currentPrice == recommendedPrice
    }

    /**
     * Проверяет, превышает ли цена рекомендованную
     */
    fun isPriceAboveRecommended(): Boolean {
        // Without a recommendation this is false, and so are the equal and below checks, so none
        // of the three ever reports a position.
        return recommendedPrice != null && currentPrice > recommendedPrice!!
    }

    /**
     * Проверяет, ниже ли цена рекомендованной
     */
    fun isPriceBelowRecommended(): Boolean {
        return recommendedPrice != null && currentPrice < recommendedPrice!!
    }

    /**
     * Получает разницу между текущей и оптимальной ценой
     */
    fun getPriceDifference(): Int? {
        // Positive means above the recommendation, e.g. current 15 and recommended 10 give 5. Null
        // when there is no recommendation.
        return recommendedPrice?.let { currentPrice - it }
    }

    /**
     * Проверяет, находится ли цена в допустимом диапазоне
     */
    fun isValidPrice(): Boolean {
        // Both bounds count, so with the defaults 1 and 100 are valid and 0 is not. If minPrice
        // exceeds maxPrice, no price is valid.
        return currentPrice in minPrice..maxPrice
    }
}
