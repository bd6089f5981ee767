package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.GlobalTransferHistoryResponse
import ru.cydatra.android.domain.modelparser.impl.GlobalTransferHistoryParserImpl

/**
 * Загрузка HTML страницы с историей трансферов
 */
suspend fun GlobalTransferHistoryActivity.loadGlobalTransferHistoryHtml(): String {
    // Sort stays 0 and paging goes through start: currentPage 2 gives start 50. A null name is
    // sent as an empty string.
    return apiService.loadGlobalTransferHistoryPage(
        sort = 0,
        // 25 записей на странице
        start = currentPage * GlobalTransferHistoryParserImpl.PAGE_SIZE,
        name = currentFilter.name ?: "",
        position = currentFilter.position.toString(),
        talent = currentFilter.talent.toString(),
        season = currentFilter.season.toString(),
        federation = currentFilter.federation.toString(),
        ruFrom = currentFilter.ruFrom.toString(),
        ruTo = currentFilter.ruTo.toString()
    )
}

/**
 * Парсинг полученного HTML
 */
fun GlobalTransferHistoryActivity.parseGlobalTransferHistory(html: String): GlobalTransferHistoryResponse {
    // currentPage is read at call time, so keep it unchanged between loading and parsing one page.
    return parser.parse(html, currentPage)
}
