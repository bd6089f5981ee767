package ru.cydatra.android.data.model

/**
 * Ответ с историей трансферов.
 * Включает трансферы и доступные значения для фильтров.
 */
data class GlobalTransferHistoryResponse(
    val transfers: List<GlobalTransfer>,
    val totalPages: Int,
    val currentPage: Int,
    val seasons: List<FilterOption>,
    val federations: List<FilterOption>,
    val positions: List<FilterOption>
)
