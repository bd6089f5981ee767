/*
 * Turns an HTML page of player notes into a PlayerNotesSearchResult: it reads pagination text
 * first, then walks every table row and keeps only rows that have at least four td cells, a player
 * link carrying "id-<number>" and non-empty note text. Each kept row becomes a PlayerNote whose
 * id, team, date and category come from the private helpers below. A failure inside one row is
 * logged and only that row is dropped. A failure outside the row loop still returns whatever notes
 * were collected so far.
 */
package ru.cydatra.android.domain.modelparser.impl

import java.util.Calendar
import javax.inject.Inject
import org.jsoup.Jsoup
import ru.cydatra.android.domain.modelparser.PlayerNotesParser
import ru.cydatra.android.model.player.note.NoteCategory
import ru.cydatra.android.model.player.note.PlayerNote
import ru.cydatra.android.model.player.note.PlayerNotesSearchResult
import timber.log.Timber

/**
 * Implementation of PlayerNotesParser
 *
 * Expected table row structure:
 * - cell 0: note ID
 * - cell 1: player link (ID taken from "id-<number>" in the href)
 * - cell 2: team link or team text
 * - cell 3: note text
 * - cell 4 (optional): date
 */
class PlayerNotesParserImpl @Inject constructor() : PlayerNotesParser {

    /**
     * Empty input returns PlayerNotesSearchResult.EMPTY without parsing. Otherwise the result
     * starts from page 0 of 1 with count 0, and these values are overwritten only by the steps
     * that succeed.
     */
    override suspend fun parse(content: String): PlayerNotesSearchResult {
        val notes = mutableListOf<PlayerNote>()
        var currentPage = 0
        var totalPages = 1
        var totalCount = 0

        if (content.isEmpty()) {
            Timber.w("PlayerNotesParser: Empty content received")
            return PlayerNotesSearchResult.EMPTY
        }

        try {
            Timber.d("PlayerNotesParser: Starting to parse, content length=${content.length}")
            val root = Jsoup.parse(content)

            // Try to extract pagination from various possible locations
            val paginationInfo = root.select("div.pagination, span.page_info")
                .text()

            // parsePagination already returns a 0-based page number. When no pattern matches, the
            // defaults of page 0 and 1 page stay in place.
            parsePagination(paginationInfo)?.let { (page, pages) ->
                currentPage = page
                totalPages = pages
            }

            // Parse notes from table rows
            val rows = root.select("table tr")
            Timber.d("PlayerNotesParser: Found ${rows.size} rows")
            // Gives fallback ids 1, 2, 3… to rows whose first cell is not an integer, counting
            // only those rows and ignoring numeric ids read from other rows.
            var noteIdCounter = 1

            rows.forEachIndexed { index, row ->
                val cells = row.select("td")
                // Rows with fewer than four td cells are skipped without logging; this includes
                // rows that use only th cells, which have zero td.
                if (cells.size >= 4) {
                    try {
                        // Try to extract note ID from first cell
                        val noteIdText = cells[0].text().trim()
                        // The counter advances here, before the player-id check, so a row dropped
                        // just below still uses up a fallback id.
                        val noteId = noteIdText.toIntOrNull() ?: noteIdCounter++

                        // Extract player info
                        val playerLink = cells[1].select("a").firstOrNull()
                        // When the cell has no link, the name falls back to the cell's whole text.
                        // However, the href is then "", which yields id 0, so such rows are always
                        // dropped at the next check.
                        val playerName = playerLink?.text()?.trim() ?: cells[1].text().trim()
                        val playerHref = playerLink?.attr("href") ?: ""

                        // Extract player ID from URL
                        val playerId = extractIdFromUrl(playerHref)
                        // extractIdFromUrl returns 0 both when there is no "id-<number>" and when
                        // the number overflows Int.
                        if (playerId <= 0) {
                            Timber.d("PlayerNotesParser: Row $index - no player ID")
                            return@forEachIndexed
                        }

                        // Extract team info
                        var teamName: String? = null
                        var teamId: Int? = null

                        var noteTextIndex = 3
                        var dateIndex = 4

                        val teamLink = cells[2].select("a").firstOrNull()
                        if (teamLink != null) {
                            teamName = teamLink.text().trim()
                            val teamHref = teamLink.attr("href")
                            // A team link without a usable id keeps the team name but leaves
                            // teamId null.
                            teamId = extractIdFromUrl(teamHref).takeIf { it > 0 }
                        } else {
                            val teamText = cells[2].text().trim()
                            // Plain team text equal to "-" or matching "свободный агент" in any
                            // letter case leaves teamName null, as does empty text.
                            if (teamText.isNotEmpty() && teamText != "-" && teamText.lowercase() != "свободный агент") {
                                teamName = teamText
                            }
                        }

                        // Extract note text
                        val noteText = cells[noteTextIndex].text().trim()
                        if (noteText.isEmpty()) {
                            Timber.d("PlayerNotesParser: Row $index - empty note text")
                            return@forEachIndexed
                        }

                        // Extract date
                        val dateText = if (cells.size > dateIndex) {
                            cells[dateIndex].text().trim()
                        } else {
                            ""
                        }
                        val createdAt = parseDate(dateText)

                        // Determine category from note text
                        val category = determineCategory(noteText)

                        notes.add(
                            PlayerNote(
                                noteId = noteId,
                                playerId = playerId,
                                playerName = playerName,
                                noteText = noteText,
                                createdAt = createdAt,
                                playerTeamId = teamId,
                                playerTeamName = teamName,
                                category = category
                            )
                        )

                        Timber.d("PlayerNotesParser: Parsed note id=$noteId for player id=$playerId")
                    } catch (e: Exception) {
                        // Catching per row means one malformed row does not stop the rows after
                        // it.
                        Timber.w(e, "PlayerNotesParser: Error parsing row $index")
                    }
                }
            }

            // Estimate total count from the current page size
            totalCount = if (totalPages > 1) {
                // Multiplies this page's note count by the page count; for example, 20 notes with
                // 5 pages gives 100. The figure is exact only if every page holds the same number
                // of parsed notes.
                notes.size * totalPages // Rough estimate
            } else {
                notes.size
            }

            Timber.d("PlayerNotesParser: Parsed ${notes.size} notes, page $currentPage of $totalPages")
        } catch (e: Exception) {
            // If this is reached, totalCount is still 0 because it is assigned after the loop,
            // while notes and any pagination already read are returned as they are.
            Timber.e(e, "Error parsing player notes")
        }

        return PlayerNotesSearchResult(
            notes = notes,
            totalCount = totalCount,
            currentPage = currentPage,
            totalPages = totalPages
        )
    }

    /**
     * Takes the first "id-" followed by digits. For the example href below, the match is "id-1",
     * so the result is 1, not 12345.
     */
    private fun extractIdFromUrl(url: String): Int {
        // Match URLs containing "id-<number>", e.g. /players/name-id-1-12345.html
        return """id-(\d+)""".toRegex().find(url)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Tries the patterns in order and returns on the first match. For example, "3 / 10" gives (2,
     * 10). A first number of 0 would yield page -1.
     */
    private fun parsePagination(text: String): Pair<Int, Int>? {
        val patterns = listOf(
            Regex("""(\d+)\s*/\s*(\d+)"""),
            Regex("""(\d+)\s+из\s+(\d+)""", RegexOption.IGNORE_CASE),
            Regex("""page\s+(\d+)\s+of\s+(\d+)""", RegexOption.IGNORE_CASE)
        )

        for (pattern in patterns) {
            pattern.find(text)?.let { match ->
                val current = match.groupValues[1].toIntOrNull() ?: 1
                // The groups are always digits, so the fallback to 1 applies only when a number
                // overflows Int.
                val total = match.groupValues[2].toIntOrNull() ?: 1
                return current - 1 to total // Convert to 0-indexed
            }
        }
        return null
    }

    /**
     * Returns epoch milliseconds at local midnight of the date found in the text. Empty text, text
     * with no match, or a failing conversion all return the current time.
     */
    private fun parseDate(text: String): Long {
        if (text.isEmpty()) return System.currentTimeMillis()

        val patterns = listOf(
            Regex("""(\d{2})\.(\d{2})\.(\d{4})"""), // DD.MM.YYYY
            Regex("""(\d{4})-(\d{2})-(\d{2})""")     // YYYY-MM-DD
        )

        for (pattern in patterns) {
            pattern.find(text)?.let { match ->
                try {
                    // Only the YYYY-MM-DD pattern has a four-digit first group, so the group
                    // length picks the field order. The DD.MM.YYYY pattern keeps groups in day,
                    // month, year order.
                    val (day, month, year) = if (match.groupValues[1].length == 4) {
                        Triple(
                            match.groupValues[3].toInt(),
                            match.groupValues[2].toInt(),
                            match.groupValues[1].toInt()
                        )
                    } else {
                        Triple(
                            match.groupValues[1].toInt(),
                            match.groupValues[2].toInt(),
                            match.groupValues[3].toInt()
                        )
                    }

                    // Calendar months are 0-based, hence month - 1. The default Calendar is
                    // lenient, so an out-of-range day or month rolls over instead of throwing.
                    return Calendar.getInstance().apply {
                        set(year, month - 1, day, 0, 0, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.timeInMillis
                } catch (e: Exception) {
                    Timber.w(e, "Failed to parse date: $text")
                }
            }
        }

        return System.currentTimeMillis()
    }

    private fun determineCategory(noteText: String): NoteCategory {
        val lowercase = noteText.lowercase()
        // The first matching branch wins, so a text containing both buy and sell words becomes
        // POTENTIAL_BUY. Because && binds tighter than ||, "трансфер" counts only together with
        // "взять". Stems such as "наблюд" match inflected word forms.
        return when {
            // Buy targets
            lowercase.contains("купить") ||
            lowercase.contains("приобрести") ||
            lowercase.contains("трансфер") && lowercase.contains("взять") -> NoteCategory.POTENTIAL_BUY

            // Sell targets
            lowercase.contains("продать") ||
            lowercase.contains("избавиться") -> NoteCategory.POTENTIAL_SELL

            // Scouting
            lowercase.contains("наблюд") ||
            lowercase.contains("следить") ||
            lowercase.contains("скаут") -> NoteCategory.SCOUTING

            // Tactics
            lowercase.contains("тактик") ||
            lowercase.contains("позиц") ||
            lowercase.contains("схем") -> NoteCategory.TACTICS

            // Contracts
            lowercase.contains("контракт") ||
            lowercase.contains("зарплат") ||
            lowercase.contains("продлить") -> NoteCategory.CONTRACT

            else -> NoteCategory.GENERAL
        }
    }
}
