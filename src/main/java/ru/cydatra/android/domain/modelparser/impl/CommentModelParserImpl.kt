/*
 * Hands the raw HTML to ModelUtils.getCommentsForHtml and returns its list of Comment objects
 * unchanged.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import ru.cydatra.android.domain.modelparser.CommentModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.comment.Comment

class CommentModelParserImpl @Inject constructor() : CommentModelParser {

    override suspend fun parse(content: String): List<Comment> {
        return ModelUtils.getCommentsForHtml(content)
    }
}
