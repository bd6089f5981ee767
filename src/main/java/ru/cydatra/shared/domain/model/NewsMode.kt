/*
 * Maps integer codes to news categories.
 */
package ru.cydatra.shared.domain.model

enum class NewsMode(val value: Int) {
    NEWS_PROJECT(0),
    NEWS_FEDERATIONS(2),
    NEWS_NEWSPAPERS(3);

    companion object {
        /**
         * Unknown codes such as 1 fall back to NEWS_PROJECT.
         */
        fun forValue(value:Int): NewsMode = values().firstOrNull { it.value == value } ?: NEWS_PROJECT
    }
}
