/*
 * Fetches one transfer market page as raw HTML and then turns that HTML into TransferPlayer items.
 * Both functions are extensions on TransferMarketActivity: they read its apiService,
 * currentFilters and parser, so that state must be ready before either is called. The load step
 * suspends and must run inside a coroutine. Its string result is the input to
 * parseTransferPlayers, so callers load first and parse second, and changing currentFilters
 * between the two calls does not affect the parse.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.transfer.TransferPlayer

/**
 * Загрузка HTML страницы с трансферами
 */
suspend fun TransferMarketActivity.loadTransferMarketHtml(): String {
    // Paging is by offset: start is page times pageSize, so page 2 with pageSize 25 gives start
    // 50. Every filter field is passed as its own named argument, mostly as From/To pairs.
    // Position, status and contract send their code, and sort sends sortBy.value rather than the
    // enum itself. A field added to currentFilters reaches the server only once it is also passed
    // here, and a renamed parameter must be matched on both sides.
    return apiService.searchTransferMarket(
        start = currentFilters.page * currentFilters.pageSize,
        country = currentFilters.country,
        position = currentFilters.position.code,
        ageFrom = currentFilters.ageFrom,
        ageTo = currentFilters.ageTo,
        talentFrom = currentFilters.talentFrom,
        talentTo = currentFilters.talentTo,
        ruFrom = currentFilters.ruFrom,
        ruTo = currentFilters.ruTo,
        truFrom = currentFilters.truFrom,
        truTo = currentFilters.truTo,
        startPriceFrom = currentFilters.startPriceFrom,
        startPriceTo = currentFilters.startPriceTo,
        nominal1From = currentFilters.nominal1From,
        nominal1To = currentFilters.nominal1To,
        nominal2From = currentFilters.nominal2From,
        nominal2To = currentFilters.nominal2To,
        durationFrom = currentFilters.durationFrom,
        durationTo = currentFilters.durationTo,
        crossesFrom = currentFilters.crossesFrom,
        crossesTo = currentFilters.crossesTo,
        dribblingFrom = currentFilters.dribblingFrom,
        dribblingTo = currentFilters.dribblingTo,
        headingFrom = currentFilters.headingFrom,
        headingTo = currentFilters.headingTo,
        longShotsFrom = currentFilters.longShotsFrom,
        longShotsTo = currentFilters.longShotsTo,
        shootingFrom = currentFilters.shootingFrom,
        shootingTo = currentFilters.shootingTo,
        markingFrom = currentFilters.markingFrom,
        markingTo = currentFilters.markingTo,
        passingFrom = currentFilters.passingFrom,
        passingTo = currentFilters.passingTo,
        penaltiesFrom = currentFilters.penaltiesFrom,
        penaltiesTo = currentFilters.penaltiesTo,
        freeKicksFrom = currentFilters.freeKicksFrom,
        freeKicksTo = currentFilters.freeKicksTo,
        cornersFrom = currentFilters.cornersFrom,
        cornersTo = currentFilters.cornersTo,
        tacklingFrom = currentFilters.tacklingFrom,
        tacklingTo = currentFilters.tacklingTo,
        techniqueFrom = currentFilters.techniqueFrom,
        techniqueTo = currentFilters.techniqueTo,
        positioningFrom = currentFilters.positioningFrom,
        positioningTo = currentFilters.positioningTo,
        workRateFrom = currentFilters.workRateFrom,
        workRateTo = currentFilters.workRateTo,
        speedFrom = currentFilters.speedFrom,
        speedTo = currentFilters.speedTo,
        strengthFrom = currentFilters.strengthFrom,
        strengthTo = currentFilters.strengthTo,
        staminaFrom = currentFilters.staminaFrom,
        staminaTo = currentFilters.staminaTo,
        visionFrom = currentFilters.visionFrom,
        visionTo = currentFilters.visionTo,
        ballControlFrom = currentFilters.ballControlFrom,
        ballControlTo = currentFilters.ballControlTo,
        leadershipFrom = currentFilters.leadershipFrom,
        leadershipTo = currentFilters.leadershipTo,
        gkPositioningFrom = currentFilters.gkPositioningFrom,
        gkPositioningTo = currentFilters.gkPositioningTo,
        gkReflexesFrom = currentFilters.gkReflexesFrom,
        gkReflexesTo = currentFilters.gkReflexesTo,
        gkRushingFrom = currentFilters.gkRushingFrom,
        gkRushingTo = currentFilters.gkRushingTo,
        gkHandlingFrom = currentFilters.gkHandlingFrom,
        gkHandlingTo = currentFilters.gkHandlingTo,
        sort = currentFilters.sortBy.value,
        status = currentFilters.status.code,
        contract = currentFilters.contract.code
    )
}

/**
 * Парсинг полученного HTML
 */
fun TransferMarketActivity.parseTransferPlayers(html: String): List<TransferPlayer> {
    // The parser gets only the HTML, with no page number, and its list is returned as is.
    return parser.parse(html)
}
