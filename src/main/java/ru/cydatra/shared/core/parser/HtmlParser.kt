/*
 * Turns an HTML string into an HtmlDocument that callers query with selectors.
 */
package ru.cydatra.shared.core.parser

interface HtmlParser {
    fun parseDocument(html: String): HtmlDocument
    /**
     * Parses the whole string on every call, so reuse one parseDocument result for repeated
     * queries.
     */
    fun selectAll(html: String, selector: String): List<HtmlElement> {
        return parseDocument(html).selectAll(selector)
    }
    fun selectFirst(html: String, selector: String): HtmlElement? {
        return parseDocument(html).selectFirst(selector)
    }
}
