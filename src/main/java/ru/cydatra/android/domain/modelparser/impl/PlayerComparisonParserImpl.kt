/*
 * Turns an HTML player comparison page into a PlayerComparisonData with one ComparedPlayer per
 * data column. parse reads the first table row by row into per-player maps of lowercased parameter
 * names to cell text. It then looks for a skills table among all tables and fills separate
 * per-player maps of integer skill values. Finally it builds each player from those maps through
 * fallback key lookups, and it uses parseIntSafe and parseFloatSafe to clean the numeric text.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject
import org.jsoup.Jsoup
import ru.cydatra.android.domain.modelparser.PlayerComparisonParser
import ru.cydatra.android.model.shortlist.ComparedPlayer
import ru.cydatra.android.model.shortlist.PlayerComparisonData
import ru.cydatra.android.model.shortlist.PlayerSkillsComparison
import timber.log.Timber

/**
 * Реализация парсера сравнения игроков
 */
class PlayerComparisonParserImpl
    /**
     * The class holds no fields, so every parse call works only on its own local lists and maps.
     */
    @Inject
    constructor() : PlayerComparisonParser {
        override suspend fun parse(content: String): PlayerComparisonData {
            val players = mutableListOf<ComparedPlayer>()

            // Any exception inside this block is logged, and parse then returns whatever players
            // were added before the failure, which is none if it happened before the final
            // building loop.
            try {
                // Парсим HTML
                val doc = Jsoup.parse(content)

                // Находим все таблицы
                val tables = doc.select("table")
                // An empty document or one without tables yields an empty player list instead of
                // an error.
                if (tables.isEmpty()) {
                    Timber.w("No tables found in comparison HTML")
                    return PlayerComparisonData(players = emptyList())
                }

                // Находим основную таблицу с данными игроков
                val mainTable = tables.firstOrNull() ?: return PlayerComparisonData(players = emptyList())
                // select searches all descendants, so rows of any table nested inside the first
                // table are read here too.
                val allRows = mainTable.select("tr")

                // Определяем количество игроков из первой строки заголовков
                val firstRow = allRows.firstOrNull()
                // Both td and th cells count, so a header row of four cells, one label plus three
                // names, gives three players; a single-cell first row gives zero.
                val playerCount =
                    if (firstRow != null) {
                        val cells = firstRow.select("td, th")
                        // Количество игроков = количество столбцов минус первый (индекс/название параметра)
                        (cells.size - 1).coerceAtLeast(0)
                    } else {
                        0
                    }

                // With zero players there is nowhere to store values, so parsing stops with an
                // empty result.
                if (playerCount == 0) {
                    Timber.w("Could not determine player count from comparison table")
                    return PlayerComparisonData(players = emptyList())
                }

                // Парсим данные для каждого игрока
                val playerDataList = MutableList(playerCount) { mutableMapOf<String, String>() }
                // List index i holds the data for the column at cell index i + 1.
                val playerSkillsList = MutableList(playerCount) { mutableMapOf<String, Int>() }

                // Only td cells are read, so a header row made of th cells is skipped by the size
                // check below.
                allRows.forEach { row ->
                    val cells = row.select("td")
                    // Rows without at least a label cell and one value cell carry no player data.
                    if (cells.size <= 1) return@forEach

                    // Первый столбец - название параметра
                    val paramName = cells[0].text().trim().lowercase()

                    // Остальные столбцы - значения для каждого игрока
                    // Начинаем с индекса 1, так как индекс 0 - это название параметра
                    for (playerIndex in 1 until cells.size.coerceAtMost(playerCount + 1)) {
                        // The loop stops at the smaller of the row length and playerCount + 1.
                        // With six cells and three players, only cells 1 to 3 are read, and a
                        // shorter row fills only the leading players.
                        val value =
                            cells[playerIndex]
                                .text()
                                .trim()

                        // Первый столбец после имени параметра - это игрок 0, второй - игрок 1, и т.д.
                        playerDataList[playerIndex - 1][paramName] = value

                        // Если это ссылка с именем игрока, извлекаем ID
                        if (paramName.contains("игрок") || paramName.contains("имя") || paramName.contains("player")) {
                            // A name row whose cell has no link keeps only its plain text under
                            // the row label, which the name lookup below falls back to.
                            val link = cells[playerIndex].select("a").firstOrNull()
                            if (link != null) {
                                val href = link.attr("href")
                                val id = extractIdFromUrl(href)
                                // When the href has no id- fragment, the id is stored as "0".
                                playerDataList[playerIndex - 1]["id"] = id.toString()
                                playerDataList[playerIndex - 1]["name"] = link.text().trim()
                            }
                        }
                    }
                }

                // Парсим таблицу навыков (если есть)
                val skillsTable = findSkillsTable(tables)
                // If the first table itself contains the skill keywords, the same rows are read
                // again here. Their non-numeric cells become 0 in the skills maps.
                if (skillsTable != null) {
                    parseSkillsTable(skillsTable, playerSkillsList)
                }

                // Создаем объекты ComparedPlayer
                for (i in 0 until playerCount) {
                    // Keys were lowercased when read, so the lowercase lookups below match headers
                    // in any letter case.
                    val data = playerDataList[i]
                    val skills = playerSkillsList[i]

                    // Each field takes the first alternative key that is present. Missing numbers
                    // become 0 and missing strings become "", but bidsCount, daysOnTransfer and
                    // transferStatus stay null when absent. bidsCount is also null when its text
                    // is not a plain integer.
                    val player =
                        ComparedPlayer(
                            id = data["id"]?.toIntOrNull() ?: 0,
                            name = data["name"] ?: data["игрок"] ?: "",
                            position = data["позиция"] ?: data["поз"] ?: data["position"] ?: "",
                            age = parseFloatSafe(data["возраст"] ?: data["воз"] ?: data["age"]),
                            talent = parseIntSafe(data["талант"] ?: data["тал"] ?: data["talent"]),
                            realLevel = parseFloatSafe(data["ру"] ?: data["ru"] ?: data["реальный уровень"]),
                            physics = parseIntSafe(data["физ"] ?: data["физика"] ?: data["phys"]),
                            form = parseIntSafe(data["фор"] ?: data["форма"] ?: data["form"]),
                            morale = parseIntSafe(data["мор"] ?: data["мораль"] ?: data["morale"]),
                            tru = parseFloatSafe(data["тру"] ?: data["tru"]),
                            coefDefender = parseFloatSafe(data["кз"] ?: data["коэф. защ."]),
                            coefMidfielder = parseFloatSafe(data["кп"] ?: data["коэф. полуз."]),
                            coefForward = parseFloatSafe(data["кн"] ?: data["коэф. напад."]),
                            contract = data["контракт"] ?: data["contract"] ?: "",
                            price = data["цена"] ?: data["номинал"] ?: data["price"] ?: "",
                            bidsCount = data["ставки"]?.toIntOrNull(),
                            daysOnTransfer = data["дни"] ?: data["ид"],
                            transferStatus = data["статус"] ?: data["тс"],
                            skills =
                                PlayerSkillsComparison(
                                    crosses = skills["навесы"] ?: skills["нав"] ?: 0,
                                    heading = skills["голова"] ?: skills["гол"] ?: 0,
                                    finishing = skills["удар"] ?: skills["уд"] ?: 0,
                                    passing = skills["пас"] ?: 0,
                                    freeKicks = skills["штрафные"] ?: skills["штр"] ?: 0,
                                    tackling = skills["отбор"] ?: skills["отб"] ?: 0,
                                    positioning = skills["выбор позиции"] ?: skills["впз"] ?: 0,
                                    speed = skills["скорость"] ?: skills["скор"] ?: 0,
                                    stamina = skills["выносливость"] ?: skills["вын"] ?: 0,
                                    ballControl = skills["контроль мяча"] ?: skills["км"] ?: 0,
                                    gkPositioning = skills["впз (вр)"] ?: skills["впз вр"] ?: 0,
                                    gkComing = skills["выходы"] ?: skills["вых"] ?: 0,
                                    dribbling = skills["дриблинг"] ?: skills["дриб"] ?: 0,
                                    longShots = skills["дальний удар"] ?: skills["ду"] ?: 0,
                                    marking = skills["опека"] ?: skills["оп"] ?: 0,
                                    penalties = skills["пенальти"] ?: skills["пен"] ?: 0,
                                    corners = skills["угловые"] ?: skills["угл"] ?: 0,
                                    technique = skills["техника"] ?: skills["тех"] ?: 0,
                                    workRate = skills["работоспособность"] ?: skills["раб"] ?: 0,
                                    strength = skills["мощь"] ?: skills["мощ"] ?: 0,
                                    vision = skills["видение поля"] ?: skills["вид"] ?: 0,
                                    leadership = skills["лидерство"] ?: skills["лид"] ?: 0,
                                    gkReflexes = skills["реакция"] ?: skills["реак"] ?: 0,
                                    gkHandling = skills["игра руками"] ?: skills["ир"] ?: 0,
                                ),
                        )

                    players.add(player)
                }

                // Logs the count only when the whole build finished without an exception.
                Timber.d("Parsed ${players.size} players for comparison")
            } catch (e: Exception) {
                Timber.e(e, "Error parsing player comparison HTML")
            }

            // The result is never null. On failure it is empty or partial.
            return PlayerComparisonData(players = players)
        }

        /**
         * Извлекает ID игрока из URL, содержащего фрагмент вида "id-XXXXXXX"
         */
        private fun extractIdFromUrl(url: String): Int =
            if (url.isEmpty()) {
                // An empty href, which is what attr returns when the attribute is absent, yields
                // id 0 without running the regex.
                0
            } else {
                val regex = """id-(\d+)""".toRegex()
                val match = regex.find(url)
                // Only the first match counts, so "/player/id-12345/x" gives 12345. A digit run
                // too large for Int makes toIntOrNull return null, which gives 0.
                match?.groupValues?.get(1)?.toIntOrNull() ?: 0
            }

        /**
         * Находит таблицу с навыками игроков
         */
        private fun findSkillsTable(tables: List<org.jsoup.nodes.Element>): org.jsoup.nodes.Element? {
            // Ищем таблицу, которая содержит хотя бы три из слов "навесы", "удар", "дриблинг" и т.д.
            val skillKeywords = listOf("навесы", "дриблинг", "удар", "пас", "скорость", "отбор")
            // The first table that reaches the threshold wins, and null means no skills are
            // filled.
            return tables.firstOrNull { table ->
                val text = table.text().lowercase()
                // The matching uses substrings of the whole table text, so "удар" also counts
                // inside "дальний удар". At least three of the six keywords must appear.
                skillKeywords.count { text.contains(it) } >= 3
            }
        }

        /**
         * Парсит таблицу с навыками игроков
         */
        private fun parseSkillsTable(
            table: org.jsoup.nodes.Element,
            playerSkillsList: MutableList<MutableMap<String, Int>>,
        ) {
            // Rows are read with the same label-then-values layout as the main table.
            val rows = table.select("tr")

            rows.forEach { row ->
                val cells = row.select("td")
                if (cells.size <= 1) return@forEach

                // Первый столбец - название навыка
                val skillName = cells[0].text().trim().lowercase()

                // Остальные столбцы - значения для каждого игрока
                for (i in 1..cells.size.coerceAtMost(playerSkillsList.size + 1)) {
                    // The range is inclusive and can reach cells.size, which is one past the last
                    // cell, so this break prevents an out-of-bounds read.
                    if (i >= cells.size) break
                    // A blank or non-numeric cell is stored as 0.
                    val value = cells[i].text().trim().toIntOrNull() ?: 0
                    // With four cells and two players the range is 1 to 3, and i = 3 is dropped
                    // here because it has no player slot.
                    if (i - 1 < playerSkillsList.size) {
                        // A repeated skill name in a later row overwrites the earlier value.
                        playerSkillsList[i - 1][skillName] = value
                    }
                }
            }
        }

        /**
         * Безопасный парсинг Int с удалением посторонних символов
         */
        private fun parseIntSafe(value: String?): Int {
            // Both null and empty input give 0.
            if (value.isNullOrEmpty()) return 0
            // Удаляем все не-цифровые символы кроме минуса
            val cleaned = value.replace("[^0-9-]".toRegex(), "")
            // Stripping turns "1 234" into "1234", but text such as "1-2" or a lone "-" does not
            // parse and gives 0.
            return cleaned.toIntOrNull() ?: 0
        }

        /**
         * Безопасный парсинг Float
         */
        private fun parseFloatSafe(value: String?): Float {
            // Both null and empty input give 0f.
            if (value.isNullOrEmpty()) return 0f
            // Заменяем запятую на точку и удаляем все символы, кроме цифр, точки и минуса
            val cleaned = value.replace(",", ".").replace("[^0-9.-]".toRegex(), "")
            // "23,5" becomes "23.5" and then 23.5f. Text with two dots, such as "1.2.3", does not
            // parse and gives 0f.
            return cleaned.toFloatOrNull() ?: 0f
        }
    }
