/*
 * Pairs each sort choice with the ordering text kept in value and a label in displayName, and
 * fromValue maps stored text back to an option.
 */
package ru.cydatra.android.data.model.transfer

enum class TransferSortOption(
    val value: String,
    val displayName: String
) {
    RU_DESC("players_ru desc", "РУ ↓"),
    RU_ASC("players_ru asc", "РУ ↑"),
    /**
     * The price and both nominal options order by all three price columns, differing only in which
     * column leads and which ones break ties.
     */
    PRICE_DESC("tr_l_price DESC , players_price2 DESC , players_price DESC", "Цена ↓"),
    PRICE_ASC("tr_l_price ASC , players_price2 ASC , players_price ASC", "Цена ↑"),
    NOMINAL2_DESC("players_price2 DESC, players_price DESC, tr_l_price DESC", "Номинал_2 ↓"),
    NOMINAL2_ASC("players_price2 ASC, players_price ASC, tr_l_price ASC", "Номинал_2 ↑"),
    NOMINAL1_DESC("players_price DESC, players_price2 DESC, tr_l_price DESC", "Номинал_1 ↓"),
    NOMINAL1_ASC("players_price ASC, players_price2 ASC, tr_l_price ASC", "Номинал_1 ↑"),
    SALARY_DESC("players_zarplata desc", "Зарплата ↓"),
    SALARY_ASC("players_zarplata asc", "Зарплата ↑"),
    AGE_ASC("players_age asc", "Возраст ↑"),
    AGE_DESC("players_age desc", "Возраст ↓"),
    TALENT_DESC("players_talant desc", "Талант ↓"),
    TALENT_ASC("players_talant asc", "Талант ↑"),
    NAME_ASC("players_name asc", "Имя ↓"),
    NAME_DESC("players_name desc", "Имя ↑"),
    COUNTRY_ASC("players_country asc", "Национальность ↓"),
    COUNTRY_DESC("players_country desc", "Национальность ↑"),
    TEAM_ASC("players_team asc", "Команда ↓"),
    TEAM_DESC("players_team desc", "Команда ↑"),
    POSITION_ASC("players_pos1 asc", "Позиция ↓"),
    POSITION_DESC("players_pos1 desc", "Позиция ↑");

    companion object {
        fun fromValue(value: String): TransferSortOption {
            // Matching is exact and case-sensitive, so "players_age ASC" returns RU_DESC rather
            // than AGE_ASC, and any text not listed also falls back to RU_DESC.
            return values().find { it.value == value } ?: RU_DESC
        }
    }
}
