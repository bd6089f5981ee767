package ru.cydatra.android.domain.usecase.player.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.player.SavePlayerNoteUseCase
import ru.cydatra.android.model.player.note.PlayerNote
import ru.cydatra.android.model.player.note.PlayerNoteRequest

import timber.log.Timber

/**
 * Реализация UseCase для сохранения заметок об игроках.
 *
 * Использует [PlayerRepository] для получения данных с сервера.
 */
class SavePlayerNoteUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers
) : SavePlayerNoteUseCase {

    override suspend operator fun invoke(request: PlayerNoteRequest): Result<PlayerNote> {
        return try {
            Timber.d("SavePlayerNoteUseCase: Starting, playerId=${request.playerId}")

            // 1. Сохраняем заметку и получаем ответ сервера
            val html = withContext(dispatchers.io) {
                // Category goes out as its enum name; the returned HTML only supplies the note id
                // and player name.
                playerRepository.savePlayerNote(
                    request.playerId,
                    request.noteText,
                    request.category.name
                )
            }

            // 2. Создаём модель заметки для возврата
            val currentTime = System.currentTimeMillis()

            // Without a parsed id, playerId 42 saved at a time ending in 123 ms gets id 42123.
            val note = PlayerNote(
                noteId = parseNoteId(html) ?: (request.playerId * 1000 + (currentTime % 1000).toInt()),
                playerId = request.playerId,
                playerName = parsePlayerName(html) ?: "Игрок #${request.playerId}",
                noteText = request.noteText,
                createdAt = currentTime,
                updatedAt = currentTime,
                category = request.category
            )

            Timber.d("SavePlayerNoteUseCase: Note saved, noteId=${note.noteId}")

            Result.success(note)
        } catch (e: Exception) {
            Timber.e(e, "SavePlayerNoteUseCase: Error saving player note")
            Result.failure(e)
        }
    }

    /**
     * Извлекает ID заметки из HTML ответа.
     * Пытается найти паттерны типа "note_id:123" или "id 123"
     */
    private fun parseNoteId(html: String): Int? {
        // The earliest match wins; at one position note_id is tried before a bare id.
        val regex = """note_id[:\s]*(\d+)|id[:\s]*(\d+)""".toRegex(RegexOption.IGNORE_CASE)
        val match = regex.find(html)
        // The unmatched branch's group is empty and gives null; digits beyond Int range also give
        // null.
        return match?.groupValues?.get(1)?.toIntOrNull() ?: match?.groupValues?.get(2)?.toIntOrNull()
    }

    /**
     * Извлекает имя игрока из HTML ответа.
     * Пытается найти паттерны типа "player_name:Имя" или "name:\"Имя\""
     */
    private fun parsePlayerName(html: String): String? {
        // Первое совпадение любого из двух вариантов
        val regex = """player_name[:\s]*"?([^"<>\n]+)"?|name[:\s]*"?([^"<>\n=\s][^"<>\n]*)"?"""
            .toRegex(RegexOption.IGNORE_CASE)
        val match = regex.find(html) ?: return null

        // groupValues holds an empty string for the branch that did not match.
        val name = match.groupValues[1].takeIf { it.isNotEmpty() }
            ?: match.groupValues[2].takeIf { it.isNotEmpty() }

        // The class also captures spaces, so they are trimmed here.
        return name?.trim()
    }
}
