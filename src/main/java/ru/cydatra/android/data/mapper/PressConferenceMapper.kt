/*
 * Converts shared press conferences into the older PressConference model: the nat index becomes a
 * Nat constant, comments are converted one by one, tribune lists become arrays, and the writable
 * flag is set after construction.
 */
package ru.cydatra.android.data.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.cydatra.android.model.manager.ManagerTitle
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Nat
import ru.cydatra.shared.domain.model.Comment as SharedComment
import ru.cydatra.shared.domain.model.PressConference as SharedPressConference

/**
 * Маппер для преобразования PressConference из shared модели в old модель
 */
object PressConferenceMapper {
    fun toOldModel(conference: SharedPressConference): PressConference = with(conference) {
        PressConference(
            id,
            try {
                // Treats nat as an ordinal; an out-of-range index such as -1 falls back to the
                // first Nat constant.
                Nat.values().getOrNull(nat) ?: Nat.values().first()
            } catch (_: Exception) {
                Nat.values().first()
            },
            title,
            subTitle,
            ArrayList(comments.map { it.toOldModel() }),
            tribunes.toTypedArray(),
            tribuneIds.toIntArray()
        ).also { it.isWritable = writable }
    }

    fun toOldModels(conferences: List<SharedPressConference>): List<PressConference> {
        return conferences.map { toOldModel(it) }
    }

    /**
     * Конвертирует shared Comment в old Comment
     */
    private fun SharedComment.toOldModel(): ru.cydatra.android.model.comment.Comment {
        return ru.cydatra.android.model.comment.Comment(
            author?.let { ManagerTitle(it.id, it.nickname) },
            null,
            try {
                // Dates must follow the day.month.year hours:minutes:seconds pattern; unparseable
                // text yields the current time rather than throwing.
                SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).parse(date)
                    ?: Date()
            } catch (e: Exception) {
                Date()
            },
            text
        )
    }
}
