package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Категория финансовых операций.
 * 
 * Содержит список подкатегорий (FinanceItem) с доходами и расходами.
 * Вычисляет итоги по категории автоматически.
 */
data class FinanceCategory(
    /** Тип категории */
    val type: FinanceCategoryType,
    
    /** Название категории (например, "Билеты") */
    val name: String,
    
    /** Список подкатегорий с финансовыми операциями */
    val items: List<FinanceItem>
) : Serializable {
    
    /**
     * Сумма доходов по всем подкатегориям.
     */
    val subtotalIncome: Long
        get() = items.sumOf { it.income }
    
    /**
     * Сумма расходов по всем подкатегориям.
     */
    val subtotalExpense: Long
        get() = items.sumOf { it.expense }
    
    /**
     * Итог по категории: subtotalIncome - subtotalExpense.
     */
    val subtotalResult: Long
        get() = subtotalIncome - subtotalExpense
    
    /**
     * Есть ли операции в категории (хотя бы один элемент с операциями).
     */
    val hasOperations: Boolean
        get() = items.any { it.hasOperations }
    
    /**
     * Количество активных подкатегорий (с операциями).
     */
    val activeItemsCount: Int
        get() = items.count { it.hasOperations }
    
    /**
     * Категория прибыльная.
     */
    val isProfitable: Boolean
        get() = subtotalResult > 0
    
    /**
     * Категория убыточная.
     */
    val isLoss: Boolean
        get() = subtotalResult < 0
    
    /**
     * Every factory method fixes the order of its items, and that order is the display order of
     * the list. Default items are all zero, so a freshly built category has hasOperations false,
     * subtotals of 0, and is neither profitable nor a loss. The name each method passes matches,
     * case aside, a string that fromName recognises. Subtotals are plain Long sums, so overflow
     * wraps silently. Worked example: items (100 income, 30 expense) and (0, 50) give
     * subtotalIncome 100, subtotalExpense 80 and subtotalResult 20. activeItemsCount counts only
     * items where income or expense is above zero.
     */
    companion object {
        /**
         * As a const in the companion this becomes a static field of FinanceCategory, which is
         * where Java serialization looks for it. Changing the value makes previously serialized
         * instances fail to deserialize with InvalidClassException.
         */
        private const val serialVersionUID = 1L
        
        /**
         * Создаёт категорию "Билеты" (по умолчанию пустую).
         */
        fun createTicketsCategory(
            championship: FinanceItem = FinanceItem("Чемпионат", 0, 0),
            countryCup: FinanceItem = FinanceItem("Кубок страны", 0, 0),
            commercial: FinanceItem = FinanceItem("Коммерческие", 0, 0),
            intercups: FinanceItem = FinanceItem("Интеркубки", 0, 0),
            friendly: FinanceItem = FinanceItem("Товарищеские", 0, 0),
            finals: FinanceItem = FinanceItem("Финалы", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.TICKETS,
            name = "Билеты",
            items = listOf(championship, countryCup, commercial, intercups, friendly, finals)
        )
        
        /**
         * Создаёт категорию "Зарплаты" (по умолчанию пустую).
         */
        fun createSalariesCategory(
            players: FinanceItem = FinanceItem("Игроков", 0, 0),
            staff: FinanceItem = FinanceItem("Персонала", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.SALARIES,
            name = "Зарплаты",
            items = listOf(players, staff)
        )
        
        /**
         * Создаёт категорию "Инфраструктура" (по умолчанию пустую).
         */
        fun createInfrastructureCategory(
            construction: FinanceItem = FinanceItem("Строительство", 0, 0),
            repair: FinanceItem = FinanceItem("Ремонт", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.INFRASTRUCTURE,
            name = "Инфраструктура",
            items = listOf(construction, repair)
        )
        
        /**
         * Создаёт категорию "Магазин" (по умолчанию пустую).
         */
        fun createShopCategory(
            purchase: FinanceItem = FinanceItem("Покупка товара", 0, 0),
            sale: FinanceItem = FinanceItem("Продажа товара", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.SHOP,
            name = "Магазин",
            items = listOf(purchase, sale)
        )
        
        /**
         * Создаёт категорию "Призовые" (по умолчанию пустую).
         */
        fun createPrizesCategory(
            championship: FinanceItem = FinanceItem("Матчи чемпионата", 0, 0),
            cup: FinanceItem = FinanceItem("Кубок", 0, 0),
            intercups: FinanceItem = FinanceItem("Интеркубки", 0, 0),
            commercialTournaments: FinanceItem = FinanceItem("Ком. турниры", 0, 0),
            sponsor: FinanceItem = FinanceItem("Спонсор", 0, 0),
            friendly: FinanceItem = FinanceItem("Товарищеские", 0, 0),
            finals: FinanceItem = FinanceItem("Финалы", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.PRIZES,
            name = "Призовые",
            items = listOf(championship, cup, intercups, commercialTournaments, sponsor, friendly, finals)
        )
        
        /**
         * Создаёт категорию "Разное" (по умолчанию пустую).
         */
        fun createMiscellaneousCategory(
            fmExchange: FinanceItem = FinanceItem("Обмен ФМ", 0, 0),
            externalHelp: FinanceItem = FinanceItem("Помощь со стороны", 0, 0),
            worldCupPrizes: FinanceItem = FinanceItem("Призовые за ЧМ", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.MISCELLANEOUS,
            name = "Разное",
            items = listOf(fmExchange, externalHelp, worldCupPrizes)
        )
        
        /**
         * Создаёт категорию "Скаут" (по умолчанию пустую).
         */
        fun createScoutCategory(
            travelExpenses: FinanceItem = FinanceItem("Командировочные", 0, 0),
            playerSigning: FinanceItem = FinanceItem("Подписание игрока", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.SCOUT,
            name = "Скаут",
            items = listOf(travelExpenses, playerSigning)
        )
        
        /**
         * Создаёт категорию "Трансфер" (по умолчанию пустую).
         */
        fun createTransferCategory(
            playerSale: FinanceItem = FinanceItem("Продажа игрока", 0, 0),
            playerPurchase: FinanceItem = FinanceItem("Покупка игрока", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.TRANSFER,
            name = "Трансфер",
            items = listOf(playerSale, playerPurchase)
        )
        
        /**
         * Создаёт категорию "Увольнения" (по умолчанию пустую).
         */
        fun createDismissalsCategory(
            players: FinanceItem = FinanceItem("Игроков", 0, 0),
            staff: FinanceItem = FinanceItem("Персонала", 0, 0)
        ) = FinanceCategory(
            type = FinanceCategoryType.DISMISSALS,
            name = "Увольнения",
            items = listOf(players, staff)
        )
    }
}
