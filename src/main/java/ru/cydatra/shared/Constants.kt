/*
 * Holds constants shared across the app, currently just the API base address.
 */
package ru.cydatra.shared

/**
 * Общие константы
 */
object Constants {
    const val API_BASE_URL = "https://www.app-service.example"
}
