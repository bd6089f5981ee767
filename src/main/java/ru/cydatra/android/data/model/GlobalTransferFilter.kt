/*
 * Holds transfer search criteria, where 0 or a blank name means no constraint, plus code-to-label
 * pairs for the choice lists.
 */
package ru.cydatra.android.data.model

data class GlobalTransferFilter(
    val name: String? = null,
    val position: Int = 0,
    val talent: Int = 0,
    val season: Int = 0,
    val federation: Int = 0,
    val ruFrom: Int = 0,
    val ruTo: Int = 0
) {
    /**
     * True only when every field is unset; a name of just spaces also counts as unset.
     */
    fun isEmpty(): Boolean =
        name.isNullOrBlank() && position == 0 && talent == 0 &&
        season == 0 && federation == 0 && ruFrom == 0 && ruTo == 0

    companion object {
        val POSITIONS = listOf(0 to "Любая", 1 to "GK", 2 to "D (CD, RD, LD)", 3 to "M (CM, RM, LM)", 4 to "FW")
        val TALENTS = listOf(0 to "Любой", 1 to "★", 2 to "★★", 3 to "★★★", 4 to "★★★★", 5 to "★★★★★")
        /**
         * Code 0 comes first, then seasons count down: currentSeason 3 gives 0, 3, 2, 1.
         */
        fun getSeasons(currentSeason: Int = 41) =
            listOf(0 to "Любой") + (currentSeason downTo 1).map { it to it.toString() }

        fun getRuOptions() =
            listOf(0 to "Любой") + (1..31).map { it to it.toString() }
    }
}
