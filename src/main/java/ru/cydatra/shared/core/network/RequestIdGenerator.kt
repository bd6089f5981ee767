package ru.cydatra.shared.core.network

import java.util.UUID

/**
 * Ids that tie together the log lines (and the X-Request-ID header) of one request.
 */
object RequestIdGenerator {

    fun generate(): String = UUID.randomUUID().toString()

    /**
     * First eight hex digits of a random UUID, enough to tell requests apart in a log.
     */
    fun generateShort(): String = generate().take(8)
}
