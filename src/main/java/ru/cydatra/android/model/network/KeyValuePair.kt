package ru.cydatra.android.model.network

/**
 * One request parameter of the legacy [CydatraClient2]: a form field or a query parameter.
 */
data class KeyValuePair(val key: String, val value: String)
