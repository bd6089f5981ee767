package ru.cydatra.android.model.finance

import java.io.Serializable

/**
 * Элемент финансовой категории.
 * 
 * Представляет конкретную статью дохода/расхода (например, "Чемпионат" в категории "Билеты").
 * 
 * @property name Название статьи (например, "Чемпионат", "Кубок страны")
 * @property income Доход
 * @property expense Расход
 */
data class FinanceItem(
    /** Название статьи (например, "Чемпионат") */
    val name: String,
    
    /** Доход */
    val income: Long = 0,
    
    /** Расход */
    val expense: Long = 0
) : Serializable {
    
    /**
     * Итог по статье: income - expense.
     */
    val result: Long
        get() = income - expense
    
    /**
     * Есть ли операции в статье (доход или расход больше нуля).
     */
    val hasOperations: Boolean
        get() = income > 0 || expense > 0
    
    /**
     * Статья прибыльная.
     */
    val isProfitable: Boolean
        get() = result > 0
    
    /**
     * Статья убыточная.
     */
    val isLoss: Boolean
        get() = result < 0
    
    /**
     * Amounts are not checked. A negative amount still changes result, yet hasOperations stays
     * false. For example, incomeOnly("x", -5) has result -5 and isLoss true.
     */
    companion object {
        /**
         * Changing this value makes previously serialized FinanceItem objects unreadable.
         */
        private const val serialVersionUID = 1L
        
        /**
         * Создаёт статью только с доходом.
         */
        fun incomeOnly(name: String, amount: Long) = FinanceItem(name, income = amount, expense = 0)
        
        /**
         * Создаёт статью только с расходом.
         */
        fun expenseOnly(name: String, amount: Long) = FinanceItem(name, income = 0, expense = amount)
    }
}
