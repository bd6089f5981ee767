/*
 * Lists the search sort orders, each carrying a short string code in value. Every sortable field
 * has both a descending and an ascending entry.
 */
package ru.cydatra.android.model.player.search

import java.io.Serializable

enum class PlayerSearchSort(val value: String) : Serializable {
    REAL_LEVEL_DESC("ru_desc"),
    REAL_LEVEL_ASC("ru_asc"),
    AGE_DESC("age_desc"),
    AGE_ASC("age_asc"),
    TALENT_DESC("tal_desc"),
    TALENT_ASC("tal_asc"),
    NOMINAL_DESC("nom_desc"),
    NOMINAL_ASC("nom_asc"),
    NAME_ASC("name_asc"),
    NAME_DESC("name_desc");
}
