/*
 * Immutable, serializable snapshot of the draft tab: the candidate list, two capability flags and
 * an optional warning text.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Информация о драфте (вкладка "Драфт" в школе)
 */
data class DraftInfo(
    val players: List<DraftPlayer>,
    val canGenerateRandomName: Boolean,
    val hasOfficialSite: Boolean,
    val warningMessage: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
