package ru.cydatra.android.model.tournament

object TournamentHelper {

    /**
     * Возвращаем соответствие турнира и типа игры.
     *
     * @param tournament Турнир.
     * @return Тип игры.
     */
    @JvmStatic
    fun getType(tournament: TournamentNew): GameType {
        // There is no else branch, so adding a TournamentNew entry fails to compile until it is
        // mapped here.
        return when (tournament) {
            TournamentNew.ChampionsLeague -> GameType.CHAMPIONS_LEAGUE
            TournamentNew.ContinentLeague -> GameType.CONTINENT_LEAGUE
            TournamentNew.EuropeCup -> GameType.LEGION_CUP
            TournamentNew.HopeCup -> GameType.HOPE_CUP
            TournamentNew.LegionSupercup -> GameType.LEGION_SUPERCUP
            TournamentNew.WorldChampionship -> GameType.WORLD_CUP
            TournamentNew.WorldYouthChampionship -> GameType.JUNIOR_CUP
            TournamentNew.FederationCup -> GameType.FEDERATION_CUP
            TournamentNew.FederationTournament -> GameType.FEDERATION_TOURNAMENT
        }
    }

    /**
     * Параметры для API показывают какой номер сезона первый для того или иного турнира.
     *
     * @param tournament Турнир.
     * @return Номер.
     */
    @JvmStatic
    fun getStartingSeason(tournament: TournamentNew): Int {
        // -1 means no starting season. LegionSupercup returns it, and both Federation entries
        // reach it through else, as would any new entry.
        return when (tournament) {
            TournamentNew.ChampionsLeague -> 4
            TournamentNew.ContinentLeague -> 11
            TournamentNew.EuropeCup -> 2
            TournamentNew.HopeCup -> 7
            TournamentNew.LegionSupercup -> -1
            TournamentNew.WorldChampionship, TournamentNew.WorldYouthChampionship -> 3
            else -> -1
        }
    }
}
