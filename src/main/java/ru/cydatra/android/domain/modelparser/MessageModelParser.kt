/*
 * Declares a parser returning a mutable list of messages.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.message.Message

/**
 * Разбирает список личных сообщений.
 */
interface MessageModelParser : ModelParser<MutableList<Message>> {

    /**
     * Nullable, so implementations must handle an absent map.
     */
    var teamsMap: Map<Int, String>?
}
