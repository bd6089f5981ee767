/*
 * Holds one immutable set of transfer-search criteria: the name text and an extended-search flag,
 * a country, position, status and contract choice, a sort order, paging values, and a From/To pair
 * for age, talent, the two rating values, start price, both nominals, duration and each player and
 * goalkeeper skill.
 */
package ru.cydatra.android.data.model.transfer

/**
 * As a data class it compares by every field, so two filter sets with equal values are equal, and
 * copy changes only the named fields, e.g. copy(ageFrom = 20) keeps ageTo at 40 and copy(page =
 * page + 1) keeps all criteria while moving from page 0 to 1. Every From defaults to 0 except
 * ageFrom, which is 16. The To defaults differ per field, from 3 for duration up to 100_001_000
 * for start price and the second nominal.
 */
data class TransferFilters(
    val playerName: String = "",
    val extendedSearch: Boolean = false,
    val country: String = "Любая",
    val position: PlayerPosition = PlayerPosition.ALL,
    val ageFrom: Int = 16, val ageTo: Int = 40,
    val talentFrom: Int = 0, val talentTo: Int = 5,
    val ruFrom: Int = 0, val ruTo: Int = 50,
    val truFrom: Int = 0, val truTo: Int = 50,
    val startPriceFrom: Long = 0L, val startPriceTo: Long = 100_001_000L,
    val nominal1From: Long = 0L, val nominal1To: Long = 23_080_000L,
    val nominal2From: Long = 0L, val nominal2To: Long = 100_001_000L,
    val durationFrom: Int = 0, val durationTo: Int = 3,
    val crossesFrom: Int = 0, val crossesTo: Int = 47,
    val dribblingFrom: Int = 0, val dribblingTo: Int = 48,
    val headingFrom: Int = 0, val headingTo: Int = 47,
    val longShotsFrom: Int = 0, val longShotsTo: Int = 46,
    val shootingFrom: Int = 0, val shootingTo: Int = 47,
    val markingFrom: Int = 0, val markingTo: Int = 47,
    val passingFrom: Int = 0, val passingTo: Int = 48,
    val penaltiesFrom: Int = 0, val penaltiesTo: Int = 42,
    val freeKicksFrom: Int = 0, val freeKicksTo: Int = 44,
    val cornersFrom: Int = 0, val cornersTo: Int = 42,
    val tacklingFrom: Int = 0, val tacklingTo: Int = 48,
    val techniqueFrom: Int = 0, val techniqueTo: Int = 47,
    val positioningFrom: Int = 0, val positioningTo: Int = 47,
    val workRateFrom: Int = 0, val workRateTo: Int = 47,
    val speedFrom: Int = 0, val speedTo: Int = 48,
    val strengthFrom: Int = 0, val strengthTo: Int = 47,
    val staminaFrom: Int = 0, val staminaTo: Int = 47,
    val visionFrom: Int = 0, val visionTo: Int = 47,
    val ballControlFrom: Int = 0, val ballControlTo: Int = 48,
    val leadershipFrom: Int = 0, val leadershipTo: Int = 35,
    val gkPositioningFrom: Int = 0, val gkPositioningTo: Int = 47,
    val gkReflexesFrom: Int = 0, val gkReflexesTo: Int = 47,
    val gkRushingFrom: Int = 0, val gkRushingTo: Int = 47,
    val gkHandlingFrom: Int = 0, val gkHandlingTo: Int = 47,
    val sortBy: TransferSortOption = TransferSortOption.RU_DESC,
    val status: TransferStatus = TransferStatus.ALL,
    val contract: ContractStatus = ContractStatus.ALL,
    val page: Int = 0,
    val pageSize: Int = 25,
)
