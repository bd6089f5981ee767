/*
 * Holds transfer money totals as Long amounts: purchases, sales and net spending.
 */
package ru.cydatra.android.data.model

data class TransferSummary(
    val totalPurchases: Long,
    val totalSales: Long,
    val netSpending: Long
)
