/*
 * Sort orders for the transfer list. TransferInfo.loadTransfers sends the ordinal, so reordering
 * or inserting entries changes what the server receives.
 */
package ru.cydatra.android.model.player.transfers

import java.io.Serializable

/**
 * Сортировка на странице трансферных листов
 */
enum class Sort: Serializable {
    REAL_LEVEL_DESC,

    REAL_LEVEL_ASC,

    PRICE_DESC,

    PRICE_ASC,

    NOM2_DESC,

    NOM2_ASC,

    NOM1_DESC,

    NOM1_ASC,

    AGE_ASC,

    AGE_DESC,

    TALENT_DESC,

    TALENT_ASC,

    NAME_DESC,

    NAME_ASC,

    NATION_DESC,

    NATION_ASC,

    TEAM_DESC,

    TEAM_ASC,

    POSITION_DESC,

    POSITION_ASC,
}
