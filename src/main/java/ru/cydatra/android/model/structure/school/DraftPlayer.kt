package ru.cydatra.android.model.structure.school

import java.io.Serializable

/**
 * Кандидат на выпуск (ученик Академии)
 */
data class DraftPlayer(
    val id: Int,
    val name: String?,  // null, если имя ещё не выбрано
    val profileUrl: String?,
    val position: String,
    val age: Int,
    val talent: Int,  // Таланты
    val ru: Float,  // РУ
    val status: DraftPlayerStatus,
    val canInstantRelease: Boolean,
    val instantReleaseCost: Long  // Стоимость выпуска (например, 5_000_000 L)
) : Serializable {
    companion object {
        /**
         * Fixed UID keeps serialized players readable across builds; change it when fields change
         * incompatibly.
         */
        private const val serialVersionUID = 1L
        const val INSTANT_RELEASE_COST = 5_000_000L
    }
}
