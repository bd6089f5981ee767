/*
 * Turns a notification page into Message objects. The HTML is cleaned down to text with table, tr,
 * td, br and p tags. Every tr after the first becomes one message, taking its theme, text and date
 * from its first three cells.
 */
package ru.cydatra.android.domain.modelparser.impl

import java.text.ParseException
import java.util.Date

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Safelist
import org.jsoup.select.Elements

import ru.cydatra.android.domain.modelparser.NotificationModelParser
import ru.cydatra.android.model.message.Message

class NotificationModelParserImpl @Inject constructor(
): NotificationModelParser {
    override suspend fun parse(content: String): List<Message> {
        val messageList: MutableList<Message> = mutableListOf()
        val safelist = Safelist.simpleText()
        val cleaned = Jsoup.clean(
            content,
            safelist.addTags(
                "table",
                "tr",
                "td",
                "br",
                "p"
            )
        )
        val doc: Document = Jsoup.parse(cleaned)
        val eTr: Elements = doc.getElementsByTag("tr")
        val eTrSize: Int = eTr.size
        // Starts at 1 to skip the header row; rows are collected across all tables on the page.
        for (i in 1 until eTrSize) {
            val eTd: Elements = eTr[i].getElementsByTag("td")
            val theme: String = eTd[0].text()
            val content: String = eTd[1].text()
            val dateTmp: String = eTd[2].text()
            var date: Date?
            try {
                // A date that does not match the notification format is stored as null instead of
                // failing the row.
                date = Message.dateFormatNotification.parse(dateTmp)
            } catch (e: ParseException) {
                date = null
            }
            // Every notification gets an empty id, the fixed type 2 and a true flag; only theme,
            // date and text vary.
            val message = Message(
                "",
                theme,
                null,
                null,
                date,
                content,
                null,
                2,
                true
            )
            messageList.add(message)
        }
        return messageList
    }

}
