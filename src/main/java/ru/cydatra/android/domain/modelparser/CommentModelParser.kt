package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.comment.Comment

/**
 * Разбирает HTML-страницу гостевой книги федерации в список комментариев.
 */
interface CommentModelParser : ModelParser<List<Comment>>
