/*
 * Adapts a jsoup Document to HtmlDocument; every query reads the live Document and wraps each hit
 * in a fresh JsoupHtmlElement.
 */
package ru.cydatra.shared.core.parser

import org.jsoup.nodes.Document

class JsoupHtmlDocument(private val doc: Document) : HtmlDocument {
    override val title: String get() = doc.title()
    override val body: HtmlElement? get() = doc.body()?.let { JsoupHtmlElement(it) }

    override fun selectFirst(selector: String): HtmlElement? {
        return doc.selectFirst(selector)?.let { JsoupHtmlElement(it) }
    }

    override fun selectAll(selector: String): List<HtmlElement> {
        // Matches come back in document order, and no match gives an empty list rather than null.
        return doc.select(selector).map { JsoupHtmlElement(it) }
    }

    override fun getElementById(id: String): HtmlElement? {
        return doc.getElementById(id)?.let { JsoupHtmlElement(it) }
    }
}
