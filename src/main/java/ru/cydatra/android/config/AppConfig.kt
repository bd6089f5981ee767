package ru.cydatra.android.config

/**
 * Name and version of the app, set by CydatraApplication at start and sent with compositions.
 */
object AppConfig {
    var appName: String = ""
    var appVersion: String = ""
}
