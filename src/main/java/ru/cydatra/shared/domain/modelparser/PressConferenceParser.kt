/*
 * Reads press conferences out of HTML with Jsoup in two forms: a list page, giving id, nat, title
 * and subtitle per entry, and one conference's detail page, which adds its comments and the
 * tribunes a comment can be posted from. The detail reader takes id and nat from its caller rather
 * than from the page, and returns null if reading the page fails as a whole, while both readers
 * drop single entries that throw.
 */
package ru.cydatra.shared.domain.modelparser

import org.jsoup.Jsoup
import ru.cydatra.shared.domain.model.Comment
import ru.cydatra.shared.domain.model.ManagerTitle
import ru.cydatra.shared.domain.model.PressConference

class PressConferenceParser {
    
    fun parseList(html: String): List<PressConference> {
        val doc = Jsoup.parse(html)
        val conferences = mutableListOf<PressConference>()
        
        // Any element whose class contains "press" counts, so an entry and a matching element
        // inside it each give their own PressConference.
        val items = doc.select("div.press-conference, .press-conf, [class*='press']")
        
        items.forEach { element ->
            try {
                // A missing or non-numeric data-id or data-nat attribute becomes 0.
                val id = element.attr("data-id").toIntOrNull() ?: 0
                val nat = element.attr("data-nat").toIntOrNull() ?: 0
                val title = element.select("h1, h2, h3, .title").first()?.text() ?: ""
                val subTitle = element.select(".subtitle, .sub-title").first()?.text()
                
                // writable is always true here; the list markup is not read for it.
                conferences.add(PressConference(
                    id = id,
                    nat = nat,
                    title = title.ifEmpty { null },
                    subTitle = subTitle,
                    writable = true
                ))
            } catch (_: Exception) {}
        }
        
        return conferences
    }
    
    fun parseDetail(html: String, id: Int, nat: Int): PressConference? {
        return try {
            val doc = Jsoup.parse(html)
            
            // Title and subtitle stay null when absent, unlike the list reader, which maps only an
            // empty title to null.
            val title = doc.select("h1, h2, .title").first()?.text()
            val subTitle = doc.select(".subtitle").first()?.text()
            
            val comments = mutableListOf<Comment>()
            // A comment that throws is dropped and the others are kept. Only class "comment" marks
            // a comment: the holder around them ("comment_holder") is none.
            doc.select(".comment").forEach { element ->
                try {
                    val commentId = element.attr("data-id").toIntOrNull() ?: 0
                    val text = element.select(".text, p").first()?.text() ?: ""
                    val author = element.select(".author").first()?.text()
                    val date = element.select(".date").first()?.text() ?: ""
                    
                    comments.add(Comment(
                        id = commentId,
                        text = text,
                        author = author?.let { ManagerTitle(0, it) },
                        date = date
                    ))
                } catch (_: Exception) {}
            }
            
            // The tribune selector lists where a comment can be posted from; without it the
            // conference is read-only.
            val tribunes = doc.select("select#fanat option").filter { it.attr("value").toIntOrNull() != null }
            // tribunes and tribuneIds come from the same filtered options, so index i lines up in
            // both: an option with value 5 and text X gives tribunes[i] = X and tribuneIds[i] = 5.
            PressConference(
                id = id,
                nat = nat,
                title = title,
                subTitle = subTitle,
                tribunes = tribunes.map { it.text() },
                tribuneIds = tribunes.map { it.attr("value").toInt() },
                writable = doc.select("select#fanat").isNotEmpty(),
                comments = comments
            )
        } catch (_: Exception) {
            // Any exception while reading the page yields null instead of a partial conference.
            null
        }
    }
}
