/*
 * Base address and host shared by the app's web and API calls.
 */
package ru.cydatra.android

object Constants {
    const val CYDATRA_BASE_URL = "https://www.sample-game.example"
    const val CYDATRA_BASE_HOST = "www.sample-game.example"
    const val API_BASE_URL = CYDATRA_BASE_URL
}
