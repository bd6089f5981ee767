/*
 * Holds one page of transfers with its summary, total count and current page number.
 */
package ru.cydatra.android.data.model

data class TransferHistoryResponse(
    val transfers: List<Transfer>,
    val summary: TransferSummary,
    val totalCount: Int,
    val currentPage: Int
)
