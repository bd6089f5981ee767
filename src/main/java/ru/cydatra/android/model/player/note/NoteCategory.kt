package ru.cydatra.android.model.player.note

import java.io.Serializable

/**
 * Предустановленные категории для заметок
 */
enum class NoteCategory : Serializable {
    /**
     * Общая заметка (без категории)
     */
    GENERAL,

    /**
     * Потенциальная покупка
     */
    POTENTIAL_BUY,

    /**
     * Продать
     */
    POTENTIAL_SELL,

    /**
     * Заметки со скаута
     */
    SCOUTING,

    /**
     * Тактические заметки
     */
    TACTICS,

    /**
     * Контракт
     */
    CONTRACT,

    /**
     * Другое
     */
    OTHER
}
