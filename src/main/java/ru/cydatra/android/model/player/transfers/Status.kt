package ru.cydatra.android.model.player.transfers

import java.io.Serializable

/**
 * Статус фильтра на странице трансферных листов
 */
enum class Status: Serializable {
    /**
     * Ordinals are sent as the status parameter, so keep this order.
     */
    ALL, MARKET, AVAILABLE
}
