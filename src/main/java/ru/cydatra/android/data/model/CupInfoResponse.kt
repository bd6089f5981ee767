/*
 * Pairs cup tournament metadata with a flat list of its games, each holding the round, season,
 * date, both teams and the score.
 */
package ru.cydatra.android.data.model

class CupInfoResponse(
    val metadata: List<Metadata>,
    val list: List<CupGame>
) {
    /**
     * Kept as a list in the response, though each entry carries a single name and first season.
     */
    class Metadata(
        val tournamentName: String,
        val firstSeason: Int
    )
    /**
     * Plain class, so equality is by reference, and date stays an unparsed string.
     */
    class CupGame(
        val round: String,
        val season: Int,
        val gameday: Int,
        val date: String,
        val gameHomeTeamId: Int,
        val gameHomeTeamName: String,
        val gameAwayTeamId: Int,
        val gameAwayTeamName: String,
        val gameHomeGoals: Int,
        val gameAwayGoals: Int,
        val gameId: Long
    )
}
