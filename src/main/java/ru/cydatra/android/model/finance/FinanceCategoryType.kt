package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Типы категорий финансовых операций.
 * Используется для классификации финансовых категорий в FinanceCategory.
 */
enum class FinanceCategoryType : Serializable {
    /** Билеты - продажа билетов */
    TICKETS,
    /** Зарплаты - выплаты игрокам и персоналу */
    SALARIES,
    /** Инфраструктура - строительство и ремонт */
    INFRASTRUCTURE,
    /** Магазин - покупка и продажа товаров */
    SHOP,
    /** Призовые - призовые за матчи и турниры */
    PRIZES,
    /** Разное - прочие операции */
    MISCELLANEOUS,
    /** Скаут - командировочные и подписание игроков */
    SCOUT,
    /** Трансфер - продажа и покупка игроков */
    TRANSFER,
    /** Увольнения - увольнения игроков и персонала */
    DISMISSALS;
    
    /**
     * Enum constants serialize by name, so renaming a constant breaks stored instances.
     */
    companion object {
        /**
         * Преобразует строковое название категории в тип.
         * 
         * @param name Название категории
         * @return Соответствующая категория или null
         */
        fun fromName(name: String): FinanceCategoryType? {
            // Kotlin's lowercase() ignores the device locale, so matching is stable everywhere.
            // Only surrounding whitespace is removed: " Билеты " maps to TICKETS, but empty or
            // unknown text gives null.
            return when (name.lowercase().trim()) {
                "билеты" -> TICKETS
                "зарплаты" -> SALARIES
                "инфраструктура" -> INFRASTRUCTURE
                "магазин" -> SHOP
                "призовые" -> PRIZES
                "разное" -> MISCELLANEOUS
                "скаут" -> SCOUT
                "трансфер" -> TRANSFER
                "увольнения" -> DISMISSALS
                else -> null
            }
        }
    }
}
