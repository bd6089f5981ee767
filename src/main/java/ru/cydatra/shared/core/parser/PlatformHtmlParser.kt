package ru.cydatra.shared.core.parser

import org.jsoup.Jsoup

/**
 * Default HtmlParser backed by jsoup, which tolerates malformed markup.
 */
class PlatformHtmlParser : HtmlParser {
    override fun parseDocument(html: String): HtmlDocument {
        return JsoupHtmlDocument(Jsoup.parse(html))
    }
}
