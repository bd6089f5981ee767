/*
 * Read-only view of one HTML element: its text, markup and attributes, selector queries limited to
 * its subtree, and navigation to its parent, children and element siblings, each returned as
 * another HtmlElement.
 */
package ru.cydatra.shared.core.parser

interface HtmlElement {
    val tagName: String
    val text: String
    val innerHtml: String
    val outerHtml: String
    val attributes: Map<String, String>
    
    fun attr(name: String): String?
    fun hasAttr(name: String): Boolean
    
    fun selectFirst(selector: String): HtmlElement?
    fun selectAll(selector: String): List<HtmlElement>
    
    fun parent(): HtmlElement?
    fun children(): List<HtmlElement>
    fun nextSibling(): HtmlElement?
    fun previousSibling(): HtmlElement?
    
    fun hasClass(className: String): Boolean
    fun classNames(): Set<String>
}
