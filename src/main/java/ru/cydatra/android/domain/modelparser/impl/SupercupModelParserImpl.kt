/*
 * Reads supercup match tables from an HTML page and returns them as up to three arrays of Match,
 * one per table in document order. The HTML is first cleaned with Jsoup so that only text, table
 * markup and link targets remain, and is then parsed again. Each table's data rows are mapped by
 * fixed column positions to a Match labelled with that table's supercup name. Report links, when
 * present, are decoded into a report id and a Nat.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.safety.Safelist
import org.jsoup.select.Elements

import ru.cydatra.android.domain.modelparser.SupercupModelParser
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.team.Nat
import ru.cydatra.android.model.team.TeamTitle

class SupercupModelParserImpl @Inject constructor() : SupercupModelParser {
    /**
     * @param content String with html
     * @return Array with Supercup matches
     * 0 - Legion supercup
     * 1 - Europe supercup
     * 2 - Rest of the world supercup
     */
    override suspend fun parse(content: String): Array<Array<Match?>?> {
        // Slots for tables the page does not contain stay null.
        val results = arrayOfNulls<Array<Match?>>(3)

        // The cleaning keeps table, tr and td, plus href on links, which is all that the row
        // parsing below reads.
        val safelist = Safelist.simpleText()
        val parsedContent: String = Jsoup.clean(
            content,
            safelist.addTags(
                "table",
                "tr",
                "td"
            ).addAttributes("a", "href")
        )

        val parsedDocument: Document = Jsoup.parse(parsedContent)

        val tables: Elements = parsedDocument.getElementsByTag("table")
        var i = 0
        val ni: Int = tables.size
        while (i < ni) {
            // Tables beyond the second all get the third label.
            val superCupTypeName = when (i) {
                0 -> "Суперкубок Легиона"
                1 -> "Суперкубок Европы"
                else -> "Суперкубок Остального мира"
            }
            val rows: Elements = tables[i].getElementsByTag("tr")
            results[i] = arrayOfNulls(rows.size - 1)
            // Row 0 is skipped as the header, so data row j is stored at index j - 1.
            var j = 1
            val nj: Int = rows.size
            while (j < nj) {
                val cols: Elements = rows[j].getElementsByTag("td")
                val season: Int = cols[0].text().toInt()
                val dateString: String = cols[1].text()
                val team1: TeamTitle = ModelUtils.getTeamFromElement(cols[3].child(0))
                val team2: TeamTitle = ModelUtils.getTeamFromElement(cols[5].child(0))
                val result: String = cols[4].text()
                // A result cell without a child element gives an empty href, which leaves reportId
                // at -1 and reportNat null.
                val reportLinkHref: String = cols[4].children().first()?.attr("href") ?: ""
                var reportId = -1
                var reportNat: Nat? = null
                if (!ModelUtils.isEmpty(reportLinkHref)) {
                    // For example, "/games/id-123-2/report.htm" becomes "123-2", giving reportId
                    // 123 and reportNat Nat.values()[2].
                    val idNatString: String = reportLinkHref
                        .replace("/games/id-", "")
                        .replace("/report.htm", "")
                    val idNatArray: Array<String> = idNatString
                        .split("-".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    reportId = idNatArray[0].toInt()
                    val reportNatInt = idNatArray[1].toInt()
                    reportNat = Nat.values()[reportNatInt]
                }
                results[i]?.set(
                    j - 1,
                    Match(
                        season,
                        0,
                        dateString,
                        superCupTypeName,
                        team1,
                        team2,
                        result,
                        reportId,
                        reportNat,
                        0
                    )
                )
                j++
            }
            i++
        }
        return results
    }
}
