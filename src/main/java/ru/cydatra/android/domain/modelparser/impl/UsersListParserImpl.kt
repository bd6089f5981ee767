/*
 * Reads an HTML users-list page with Jsoup and turns it into a UsersListParseResult holding user
 * rows and pagination numbers. parse reads pagination first through parsePagination, then scans
 * the page's tables. Each data row with at least five cells goes to parseUserRow, which finds
 * fields by content (user and team links, a flag image, plain-text cells) rather than by fixed
 * columns. extractIdFromHref and extractCountryFromImgSrc pull ids and country codes out of
 * attributes. Exceptions are logged and swallowed, so a broken page still returns whatever users
 * were collected before the failure.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import ru.cydatra.android.domain.modelparser.UsersListParseResult
import ru.cydatra.android.domain.modelparser.UsersListParser
import ru.cydatra.android.model.user.UserListItem
import timber.log.Timber

/**
 * Implementation of UsersListParser that parses HTML page using Jsoup.
 */
class UsersListParserImpl @Inject constructor() : UsersListParser {

    companion object {
        /**
         * Rows per listing page; parsePagination uses it to turn a start= offset in a link into a
         * page number.
         */
        const val PAGE_SIZE = 25
    }

    override suspend fun parse(content: String): UsersListParseResult {
        val users = mutableListOf<UserListItem>()
        // These defaults are returned when no pagination is found or parsing fails: one page in
        // total, current page zero.
        var totalPages = 1
        var currentPage = 0

        try {
            val document = Jsoup.parse(content)
            Timber.d("UsersListParser: parsing HTML, length=${content.length}")

            // Parse pagination info
            val paginationResult = parsePagination(document)
            totalPages = paginationResult.first
            currentPage = paginationResult.second

            // Find users table - look for header with "Ник", "Команда" or "Регистрация", or any table with data rows
            val tables = document.select("table")
            
            // Tables are tried in document order. A table qualifies if its first row mentions one
            // of the header words or simply has more than one row, so almost any multi-row table
            // is scanned until one of them yields users.
            for (table in tables) {
                val rows = table.select("tr")
                val headerRow = rows.firstOrNull()
                val headerText = headerRow?.text() ?: ""
                
                if (headerText.contains("Ник", ignoreCase = true) || 
                    headerText.contains("Команда", ignoreCase = true) ||
                    headerText.contains("Регистрация", ignoreCase = true) ||
                    rows.size > 1) {
                    
                    Timber.d("UsersListParser: Found users table with ${rows.size} rows")
                    
                    // Parse data rows (skip header)
                    for (i in 1 until rows.size) {
                        // Row 0 is assumed to be the header and is skipped even when the table
                        // qualified only by its row count.
                        val row = rows[i]
                        val cells = row.select("td")
                        
                        // Rows with fewer than five td cells are passed over silently; this
                        // includes header rows made of th cells and separator rows.
                        if (cells.size >= 5) {
                            // A failure in one row is logged with its index, and the remaining
                            // rows are still parsed.
                            try {
                                val user = parseUserRow(cells)
                                if (user != null) {
                                    users.add(user)
                                    Timber.d("UsersListParser: Parsed user: ${user.nickname}")
                                }
                            } catch (e: Exception) {
                                Timber.w(e, "Error parsing user row $i")
                            }
                        }
                    }
                    // Stop once a table yielded users
                    if (users.isNotEmpty()) break
                }
            }

            Timber.d("UsersListParser: Parsed ${users.size} users, totalPages=$totalPages, currentPage=$currentPage")
        } catch (e: Exception) {
            Timber.e(e, "Error parsing users list HTML")
        }

        return UsersListParseResult(
            users = users,
            totalPages = totalPages,
            currentPage = currentPage
        )
    }

    /**
     * Returns null only when neither a user id nor a nickname can be found; every other field
     * falls back to a default (0, null or empty).
     */
    private fun parseUserRow(cells: Elements): UserListItem? {
        var userId = 0
        var nickname = ""
        var teamId: Int? = null
        var teamName: String? = null
        var city: String? = null
        var country = ""
        var registrationDate = ""
        var messageCount = 0
        var additionalInfo: String? = null

        // Parse user info from cells
        
        // Look for user link in cells
        for (cell in cells) {
            // Matches any href containing user/id-; the first such link in cell order supplies
            // both nickname and id.
            val userLink = cell.select("a[href*=user/id-]").firstOrNull()
            if (userLink != null) {
                nickname = userLink.text().trim()
                userId = extractIdFromHref(userLink.attr("href"))
                break
            }
        }

        // If no user link found, try text content
        if (userId == 0 || nickname.isEmpty()) {
            // Fallback when the link is missing, its text is empty or its href has no number: the
            // first cell's text becomes the nickname, replacing any link text. The caller's
            // five-cell check makes cells[0] safe to read.
            nickname = cells[0].text().trim()
            // Try to extract ID from any user link in the row
            val anyUserLink = cells.select("a[href*=user/id-]").firstOrNull()
            if (anyUserLink != null) {
                userId = extractIdFromHref(anyUserLink.attr("href"))
            }
        }

        // A row is dropped only when both the id and the nickname are missing.
        if (userId == 0 && nickname.isEmpty()) {
            return null // Cannot parse without at least nickname or ID
        }

        // Look for team link
        for (cell in cells) {
            val teamLink = cell.select("a[href*=team/id-]").firstOrNull()
            if (teamLink != null) {
                teamName = teamLink.text().trim()
                teamId = extractIdFromHref(teamLink.attr("href"))
                break
            }
        }

        // Look for country flag/img
        for (cell in cells) {
            val flagImg = cell.select("img[src*=flag], img[src*=country]").firstOrNull()
            if (flagImg != null) {
                // The country comes from the image's alt, then its title, then a code in src. For
                // example, src "img/flags/ru.png" with neither alt nor title gives "RU".
                country = flagImg.attr("alt").ifEmpty { 
                    flagImg.attr("title").ifEmpty { extractCountryFromImgSrc(flagImg.attr("src")) }
                }
                break
            }
        }

        // Cells without user/team links may hold the registration date, message count or city
        cells.forEachIndexed { index, cell ->
            val text = cell.text().trim()
            // Cells with user or team links are skipped. A date-shaped text such as "05.03.2021"
            // or "5/3/21" sets registrationDate, with the last match winning. All-digit text at
            // index 4 or later sets messageCount, also last wins, so "12" at index 2 is ignored.
            // Any other non-empty text in a cell without links or images becomes the city, with
            // the first one kept.
            if (cell.select("a[href*=user/id-], a[href*=team/id-]").isEmpty()) {
                if (text.matches(Regex("\\d{1,2}[./]\\d{1,2}[./]\\d{2,4}"))) {
                    registrationDate = text
                } else if (text.matches(Regex("\\d+")) && index > 3) {
                    // Could be message count
                    messageCount = text.toIntOrNull() ?: 0
                } else if (text.isNotEmpty() && 
                           !text.matches(Regex("\\d+")) && 
                           !text.matches(Regex("\\d{1,2}[./]\\d{1,2}[./]\\d{2,4}")) &&
                           cell.select("a, img").isEmpty()) {
                    // Likely a city name (text without links)
                    if (city == null) city = text
                }
            }
        }

        // If we still don't have nickname, use ID as fallback
        if (nickname.isEmpty() && userId > 0) {
            // This case is reached when a row-wide link supplied the id but the first cell was
            // blank. For example, id 42 gives "User #42".
            nickname = "User #$userId"
        }

        // additionalInfo is never assigned, so it is always null here. teamId becomes 0 if a team
        // link's href has no digits.
        return UserListItem(
            userId = userId,
            nickname = nickname,
            teamId = teamId,
            teamName = teamName,
            city = city?.ifEmpty { null },
            country = country,
            registrationDate = registrationDate,
            messageCount = messageCount,
            additionalInfo = additionalInfo
        )
    }

    /**
     * Returns the pair (totalPages, currentPage). A page select takes priority: the total is its
     * option count, and the current page is the raw value of the option marked selected, or 0 if
     * none is marked or the value is not numeric.
     */
    private fun parsePagination(document: Document): Pair<Int, Int> {
        var totalPages = 1
        var currentPage = 0

        try {
            // Look for select element with page options
            val pageSelect = document.select("select[name*=page], select#nav, select.pagination").firstOrNull()
            
            if (pageSelect != null) {
                val options = pageSelect.select("option")
                totalPages = options.size
                
                // Find currently selected page
                val selectedOption = options.firstOrNull { it.hasAttr("selected") }
                currentPage = selectedOption?.attr("value")?.toIntOrNull() ?: 0
            } else {
                // Try to find pagination from links
                val pageLinks = document.select("a[href*=start], a[href*=page]")
                // Without a select, the total is the highest page any link mentions. For example,
                // "start=50" gives 50 / 25 + 1 = 3 and "page=4" gives 4. maxPage starts at 1, so
                // the total is never below one.
                if (pageLinks.isNotEmpty()) {
                    // Find highest page number
                    var maxPage = 1
                    for (link in pageLinks) {
                        val href = link.attr("href")
                        val startMatch = Regex("start=(\\d+)").find(href)
                        val pageMatch = Regex("page=(\\d+)").find(href)
                        
                        if (startMatch != null) {
                            val start = startMatch.groupValues[1].toIntOrNull() ?: 0
                            val page = (start / PAGE_SIZE) + 1
                            if (page > maxPage) maxPage = page
                        }
                        if (pageMatch != null) {
                            val page = pageMatch.groupValues[1].toIntOrNull() ?: 1
                            if (page > maxPage) maxPage = page
                        }
                    }
                    totalPages = maxPage
                }

                // Try to find current page from highlighted page number
                val currentPageElement = document.select(".current-page, .active-page, span.current").firstOrNull()
                // The highlighted number is treated as 1-based: text "3" gives currentPage 2, and
                // non-numeric text gives 0. It is read only when no page select exists.
                if (currentPageElement != null) {
                    currentPage = (currentPageElement.text().toIntOrNull() ?: 1) - 1
                }
            }
        } catch (e: Exception) {
            // Values assigned before the exception are kept and returned.
            Timber.w(e, "Error parsing pagination")
        }

        return Pair(totalPages, currentPage)
    }

    /**
     * Takes the digits after the first "id", with an optional hyphen between them. For example,
     * "user/id-123" gives 123; no match or a number too large for Int gives 0.
     */
    private fun extractIdFromHref(href: String): Int {
        val regex = Regex("id-?(\\d+)")
        val matchResult = regex.find(href)
        return matchResult?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }

    /**
     * Matches a two-letter file name after a slash with a gif, png or jpg extension, in any case,
     * and returns it uppercased; otherwise returns an empty string.
     */
    private fun extractCountryFromImgSrc(src: String): String {
        // Try to extract country code from image source like "flags/us.gif" -> "US"
        val countryCodeRegex = Regex("/([a-z]{2})\\.(gif|png|jpg)", RegexOption.IGNORE_CASE)
        val matchResult = countryCodeRegex.find(src)
        return matchResult?.groupValues?.get(1)?.uppercase() ?: ""
    }
}
