/*
 * Parser-neutral view of a parsed page, queried by CSS selector or id and returning HtmlElement
 * wrappers.
 */
package ru.cydatra.shared.core.parser

interface HtmlDocument {
    val title: String
    val body: HtmlElement?
    
    fun selectFirst(selector: String): HtmlElement?
    fun selectAll(selector: String): List<HtmlElement>
    fun getElementById(id: String): HtmlElement?
}
