package ru.cydatra.shared.platform

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readBytes

/**
 * Reads the whole body as UTF-8 text, whatever charset the response declares.
 */
suspend fun HttpResponse.bodyAsTextUtf8(): String = readBytes().toString(Charsets.UTF_8)
