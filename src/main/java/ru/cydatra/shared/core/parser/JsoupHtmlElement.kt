/*
 * Adapts a jsoup Element to HtmlElement; properties are recomputed on each read, and each query or
 * navigation result is a fresh wrapper.
 */
package ru.cydatra.shared.core.parser

import org.jsoup.nodes.Element

class JsoupHtmlElement(private val element: Element) : HtmlElement {
    override val tagName: String get() = element.tagName()
    /**
     * Includes descendant text with whitespace normalised, e.g. <p>a <b>b</b></p> gives "a b".
     */
    override val text: String get() = element.text()
    override val innerHtml: String get() = element.html()
    override val outerHtml: String get() = element.outerHtml()
    /**
     * Builds a new map on every read.
     */
    override val attributes: Map<String, String> get() = element.attributes().associate { (it.key to it.value) }

    // Jsoup returns "" for missing attributes; map that to null
    override fun attr(name: String): String? {
        // An attribute present with an empty value also gives null; use hasAttr to tell it from a
        // missing one.
        return element.attr(name).takeIf { it.isNotEmpty() }
    }

    override fun hasAttr(name: String): Boolean {
        return element.hasAttr(name)
    }

    override fun selectFirst(selector: String): HtmlElement? {
        return element.selectFirst(selector)?.let { JsoupHtmlElement(it) }
    }

    override fun selectAll(selector: String): List<HtmlElement> {
        return element.select(selector).map { JsoupHtmlElement(it) }
    }

    override fun parent(): HtmlElement? {
        return element.parent()?.let { JsoupHtmlElement(it) }
    }

    override fun children(): List<HtmlElement> {
        return element.children().map { JsoupHtmlElement(it) }
    }

    override fun nextSibling(): HtmlElement? {
        // Skips text nodes and returns null when this is the last element.
        return element.nextElementSibling()?.let { JsoupHtmlElement(it) }
    }

    override fun previousSibling(): HtmlElement? {
        return element.previousElementSibling()?.let { JsoupHtmlElement(it) }
    }

    override fun hasClass(className: String): Boolean {
        return element.hasClass(className)
    }

    override fun classNames(): Set<String> {
        return element.classNames()
    }
}
