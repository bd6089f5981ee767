package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.message.Message

/**
 * Разбирает список уведомлений клуба или менеджера.
 */
interface NotificationModelParser : ModelParser<List<Message>>
