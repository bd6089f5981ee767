package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Финансовый отчет за период
 */
data class FinanceReport(
    val period: FinancePeriod,
    val categories: List<FinanceCategory>,
    val balance: Long? = null
) : Serializable {

    /**
     * Общий доход со всех источников
     */
    val totalIncome: Long
        get() = categories.sumOf { it.subtotalIncome }

    /**
     * Общий расход по всем категориям
     */
    val totalExpense: Long
        get() = categories.sumOf { it.subtotalExpense }

    /**
     * Финансовый результат (прибыль или убыток)
     */
    val totalResult: Long
        get() = totalIncome - totalExpense

    /**
     * Есть ли общая прибыль
     */
    val isProfitable: Boolean
        get() = totalResult > 0

    /**
     * Есть ли общий убыток
     */
    val isLoss: Boolean
        get() = totalResult < 0

    /**
     * Только категории с операциями
     */
    val activeCategories: List<FinanceCategory>
        get() = categories.filter { it.hasOperations }

    /**
     * Найти категорию по типу
     */
    fun getCategoryByType(type: FinanceCategoryType): FinanceCategory? =
        categories.find { it.type == type }

    /**
     * Получить категории с наибольшими доходами
     */
    fun getTopIncomeCategories(limit: Int = 3): List<FinanceCategory> =
        categories
            .filter { it.subtotalIncome > 0 }
            .sortedByDescending { it.subtotalIncome }
            .take(limit)

    /**
     * Получить категории с наибольшими расходами
     */
    fun getTopExpenseCategories(limit: Int = 3): List<FinanceCategory> =
        categories
            .filter { it.subtotalExpense > 0 }
            .sortedByDescending { it.subtotalExpense }
            .take(limit)

    /**
     * empty() has no categories, so every total is 0 and both isProfitable and isLoss are false.
     * In withAllCategories the list order matters: sorting is stable, so categories with equal
     * sums keep this order in the top lists.
     */
    companion object {
        // The fixed serialVersionUID keeps serialized reports readable after compatible field
        // changes.
        private const val serialVersionUID = 1L

        /**
         * Создать пустой отчет
         */
        fun empty(period: FinancePeriod = FinancePeriod.ALL_TIME) = FinanceReport(
            period = period,
            categories = emptyList()
        )

        /**
         * Создать отчет со всеми категориями
         */
        fun withAllCategories(period: FinancePeriod = FinancePeriod.ALL_TIME) = FinanceReport(
            period = period,
            categories = listOf(
                FinanceCategory.createTicketsCategory(),
                FinanceCategory.createSalariesCategory(),
                FinanceCategory.createInfrastructureCategory(),
                FinanceCategory.createShopCategory(),
                FinanceCategory.createPrizesCategory(),
                FinanceCategory.createMiscellaneousCategory(),
                FinanceCategory.createScoutCategory(),
                FinanceCategory.createTransferCategory(),
                FinanceCategory.createDismissalsCategory()
            )
        )
    }
}
