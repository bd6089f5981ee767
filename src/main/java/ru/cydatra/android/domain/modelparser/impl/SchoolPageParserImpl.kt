/*
 * Turns the HTML of a school page into a SchoolInfo, or returns null for empty content or any
 * exception during parsing. parse loads the document with Jsoup and reads the level from the first
 * image whose src contains star. It then walks table rows and info-row divs, matching each row's
 * text against label keywords to fill cost, damage percent, two links and two staff members held
 * in local vars. A later matching row overwrites what an earlier one set. The private helpers pull
 * a number from an image src, the text after a colon, and a StaffMember from a row's user or
 * personal link.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

import ru.cydatra.android.domain.modelparser.SchoolPageParser
import ru.cydatra.android.model.structure.school.SchoolInfo
import ru.cydatra.android.model.structure.school.StaffMember

import timber.log.Timber

/**
 * Implementation of SchoolPageParser that uses Jsoup to parse HTML.
 */
class SchoolPageParserImpl @Inject constructor() : SchoolPageParser {
    
    override suspend fun parse(content: String): SchoolInfo? {
        if (content.isEmpty()) {
            Timber.w("SchoolPageParser: Empty content received")
            return null
        }
        
        return try {
            val doc = Jsoup.parse(content)
            
            // Parse star level
            val starsImg = doc.select("img[src*=star]").firstOrNull()
            // Defaults to 1 both when no star image exists and when its src has no digits after
            // star; for example, a src of stars/star3.png gives 3.
            val level = starsImg?.let { img ->
                val src = img.attr("src")
                extractLevelFromStarImage(src)
            } ?: 1
            
            // Initialize all fields outside of forEach
            var cost = ""
            var hurtPercent = 0f
            var mainSiteUrl: String? = null
            var transfermarktUrl: String? = null
            var headCoach: StaffMember? = null
            var scout: StaffMember? = null
            
            // Parse info rows
            doc.select("table tr, div.info-row").forEach { row ->
                val text = row.text()
                // Branch order matters: when stops at the first true condition, so a row whose
                // text holds both the cost label and the damage label only sets cost.
                when {
                    text.contains("Стоимость", ignoreCase = true) -> {
                        cost = extractValue(text)
                    }
                    text.contains("Повреждение", ignoreCase = true) -> {
                        val percentText = extractValue(text)
                        // Strips the percent sign and turns a decimal comma into a point, so 12,5%
                        // becomes 12.5f; anything unparsable falls back to 0f.
                        hurtPercent = percentText
                            .replace("%", "")
                            .replace(",", ".")
                            .trim()
                            .toFloatOrNull() ?: 0f
                    }
                    text.contains("Официальный сайт", ignoreCase = true) -> {
                        // Takes the first anchor's href; a matching row with no anchor sets the
                        // URL back to null, even if an earlier row had set it.
                        val link = row.select("a").firstOrNull()
                        mainSiteUrl = link?.attr("href")
                    }
                    text.contains("Ссылка на состав", ignoreCase = true) ||
                    text.contains("transfermarkt", ignoreCase = true) -> {
                        val link = row.select("a").firstOrNull()
                        transfermarktUrl = link?.attr("href")
                    }
                    text.contains("Тренер ДЮСШ", ignoreCase = true) ||
                    text.contains("Тренер школы", ignoreCase = true) -> {
                        headCoach = parseStaffMember(row)
                    }
                    text.contains("Скаут", ignoreCase = true) &&
                    !text.contains("История", ignoreCase = true) -> {
                        scout = parseStaffMember(row)
                    }
                }
            }
            
            // Parse description
            val description = doc.select("div.info_block, td.info_block, .description")
                .firstOrNull()?.text()?.trim() ?: ""
            
            // Fields never matched keep their defaults: empty cost, 0f damage, and null links and
            // staff.
            SchoolInfo(
                level = level,
                cost = cost,
                damagePercent = hurtPercent,
                description = description,
                officialSite = mainSiteUrl,
                rosterLink = transfermarktUrl,
                coach = headCoach,
                scout = scout
            )
        } catch (e: Exception) {
            // Any exception from Jsoup or the helpers is logged here and becomes a null result
            // instead of reaching the caller.
            Timber.e(e, "Error parsing school page")
            null
        }
    }
    
    private fun extractLevelFromStarImage(src: String): Int {
        val regex = "star(\\d+)".toRegex()
        return regex.find(src)?.groupValues?.get(1)?.toIntOrNull() ?: 1
    }
    
    /**
     * Splits on every colon but returns only the piece between the first and second, so "Cost:
     * 10:30" yields 10; text without a colon yields an empty string.
     */
    private fun extractValue(text: String): String {
        val parts = text.split(":")
        return if (parts.size > 1) parts[1].trim() else ""
    }
    
    private fun parseStaffMember(row: Element): StaffMember? {
        val link = row.select("a[href*=user], a[href*=personal]").firstOrNull()
        if (link != null) {
            val name = link.text().trim()
            val href = link.attr("href")
            val id = extractIdFromUrl(href)
            // A member is kept only with a positive id from the href and a non-empty name other
            // than the placeholder Нет; otherwise null is returned.
            if (id > 0 && name.isNotEmpty() && name != "Нет") {
                return StaffMember(id, name, href)
            }
        }
        return null
    }
    
    /**
     * Reads the digits after id-, so /user/id-42 gives 42; no match, or a number too large for
     * Int, gives 0, which callers treat as missing.
     */
    private fun extractIdFromUrl(url: String): Int {
        val regex = "id-(\\d+)".toRegex()
        return regex.find(url)?.groupValues?.get(1)?.toIntOrNull() ?: 0
    }
}
