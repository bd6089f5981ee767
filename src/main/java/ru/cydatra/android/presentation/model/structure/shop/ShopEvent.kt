package ru.cydatra.android.presentation.model.structure.shop

/**
 * События магазина. Не sealed: экран обрабатывает только ошибку.
 */
abstract class ShopEvent {
    /**
     * Покупка совершена
     */
    object ShopResult : ShopEvent()

    /**
     * Ошибка
     */
    class Error(val error: Exception) : ShopEvent()
}
