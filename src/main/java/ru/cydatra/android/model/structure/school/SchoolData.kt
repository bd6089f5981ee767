package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Агрегат данных по школе.
 *
 * Содержит все найденные блоки контента:
 * информация о школе, выпускники, состав игроков школы, информация о
 * скаутинговой работе, краткая информация по драфту.
 */
data class SchoolData(
    /** Информация о школе. */
    val info: SchoolInfo?,
    /** Выпускники последних сезонов, сгруппированные по номеру сезона. */
    val graduates: List<GraduatesSeasonGroup>,
    /** Старые выпускники (сезоны 1-15), сгруппированные по номеру сезона. */
    val oldGraduates: List<GraduatesSeasonGroup>,
    /** Игроки Коллежа (junior team), сгруппированные по номеру сезона. */
    val juniorTeam: List<JuniorSeasonGroup>,
    /** Информация о проведении скаутинговой работы. */
    val scoutInfo: ScoutInfo?,
    /** Краткая информация о драфте. */
    val draftInfo: DraftInfo?
) : Serializable {
    /**
     * empty() uses null for absent blocks and empty lists for groups, so callers must null-check
     * info, scoutInfo and draftInfo.
     */
    companion object {
        /**
         * Serializing succeeds only if every non-null nested value is also Serializable.
         */
        private const val serialVersionUID = 1L

        /** Возвращает пустой набор данных. */
        fun empty(): SchoolData = SchoolData(
            info = null,
            graduates = emptyList(),
            oldGraduates = emptyList(),
            juniorTeam = emptyList(),
            scoutInfo = null,
            draftInfo = null
        )
    }
}
