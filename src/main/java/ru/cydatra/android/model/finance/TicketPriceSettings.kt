package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Сущность данных TicketPriceSettings
 *
 * Отображает данные о текущей цене на билеты и рекомендуемой цене.
 */
data class TicketPriceSettings(
    /**
     * Список цен билетов по типам турниров
     */
    val prices: List<TicketPrice>,
    /**
     * Вместимость стадиона
     */
    val stadiumCapacity: Int? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L

        fun default(): TicketPriceSettings {
            return TicketPriceSettings(
                prices = TournamentType.entries.map { TicketPrice.default(it) }
            )
        }

        val EMPTY = TicketPriceSettings(emptyList())
    }

    /**
     * Получает цену для конкретного типа турнира
     */
    fun getPriceForTournament(type: TournamentType): TicketPrice? {
        // Returns the first match if a type appears twice, or null if it is absent.
        return prices.find { it.tournamentType == type }
    }

    /**
     * Получает количество турниров, где цена не оптимальна
     */
    fun getSuboptimalPricesCount(): Int {
        // Entries with no recommendation count as suboptimal.
        return prices.count { !it.isOptimalPrice() }
    }

    /**
     * Проверяет, все ли цены установлены на оптимальном уровне
     */
    fun getAllPricesOptimal(): Boolean {
        // True for an empty list such as EMPTY.
        return prices.all { it.isOptimalPrice() }
    }
}
