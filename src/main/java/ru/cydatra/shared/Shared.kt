package ru.cydatra.shared

/**
 * Общий модуль
 */
object Shared {
    
    /**
     * Возвращает приветственное сообщение
     */
    fun hello(): String = "Hello from Shared Module!"
}
