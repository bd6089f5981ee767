/*
 * Turns one backslash-delimited player record into a filled-in Player, reading each field by its
 * fixed position in the split array. parse fills the plain fields in order and decodes the nested
 * lists for disqualifications and skill plus/minus markers. When a 58th field is present, parse
 * passes it to parseSkillColorsFromHtml, which cleans an HTML fragment with Jsoup and links the
 * text of each font tag to a PlayerSkills constant and that tag's color. The two methods share
 * only the Player being built, and the helper catches and logs its own exceptions.
 */
package ru.cydatra.android.domain.modelparser.impl

import android.text.TextUtils
import javax.inject.Inject
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.domain.modelparser.PlayerModelParser
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.PlayerSkills
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.model.tournament.GameType
import ru.cydatra.android.model.tournament.GameTypeHelper
import timber.log.Timber

/**
 * Реализация парсера для преобразования строки с информацией об игроке в объект Player
 *
 */
class PlayerModelParserImpl @Inject constructor()  :
    PlayerModelParser {
    /**
     * Beyond the size check below, the record needs at least 57 fields, since indexes up to 56 are
     * read unconditionally. Only the country index and the skill-color HTML are guarded, so any
     * other field that fails Integer.valueOf, Float.valueOf or toInt throws NumberFormatException
     * out of this method.
     */
    override suspend fun parse(content: String) : Player {
        val p = Player()
        // The regex matches one literal backslash, so a\b\\c\ splits into a, b, an empty field and
        // c. dropLastWhile removes only the trailing empty piece, and empty fields in the middle
        // keep their positions.
        val playerInformation = content.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // An empty content splits into one empty string that dropLastWhile removes, giving size 0,
        // so it and any single-field record end in WrongPlayerIDException.
        if (playerInformation.size > 1) {
            p.id = Integer.valueOf(playerInformation[0])
            p.number = Integer.valueOf(playerInformation[1])
            p.name = playerInformation[2]
            p.position = Position.forName(playerInformation[3])
            // Country.NULL stays when field 4 is not a number or is out of range.
            p.country = Country.NULL
            try {
                val c = Country.values()
                val idx = Integer.parseInt(playerInformation[4])
                // Only the upper bound is checked here. For idx 3 with at least four Country
                // values, the fourth one is used. A negative index throws inside the try and is
                // logged, leaving Country.NULL.
                if (idx < c.size) {
                    p.country = c[idx]
                }
            } catch (e: Exception) {
                Timber.e(e, "Exception")
            }
            // An empty team name or either of the two placeholder strings means the player has no
            // team, and field 6 is then not read at all.
            if (!TextUtils.isEmpty(playerInformation[5]) &&
                playerInformation[5] != "Нет команды" &&
                playerInformation[5] != "?"
            ) {
                p.team = TeamTitle(Integer.valueOf(playerInformation[6]), playerInformation[5])
            } else {
                p.team = TeamNull(0)
            }
            p.age = Integer.valueOf(playerInformation[7])
            p.talent = Integer.valueOf(playerInformation[8])
            p.realLevel = java.lang.Float.valueOf(playerInformation[9])
            p.contract = Integer.valueOf(playerInformation[10])
            p.salary = Integer.valueOf(playerInformation[11])
            p.nom1 = Integer.valueOf(playerInformation[12])
            p.nom2 = Integer.valueOf(playerInformation[13])
            p.fiza = Integer.valueOf(playerInformation[14])
            p.form = Integer.valueOf(playerInformation[15])
            p.moral = Integer.valueOf(playerInformation[16])
            p.games = Integer.valueOf(playerInformation[17])
            p.goals = Integer.valueOf(playerInformation[18])
            p.averageRating = java.lang.Float.valueOf(playerInformation[19])
            p.redCards = Integer.valueOf(playerInformation[20])
            p.yellowCards = Integer.valueOf(playerInformation[21])
            p.schoolName = playerInformation[22]
            p.c_naves = Integer.valueOf(playerInformation[23])
            p.c_dribling = Integer.valueOf(playerInformation[24])
            p.c_head = Integer.valueOf(playerInformation[25])
            p.c_dalny_udar = Integer.valueOf(playerInformation[26])
            p.c_udar = Integer.valueOf(playerInformation[27])
            p.c_opeka = Integer.valueOf(playerInformation[28])
            p.c_pas = Integer.valueOf(playerInformation[29])
            p.c_penalty = Integer.valueOf(playerInformation[30])
            p.c_shtrafnie = Integer.valueOf(playerInformation[31])
            p.c_uglovie = Integer.valueOf(playerInformation[32])
            p.c_otbor = Integer.valueOf(playerInformation[33])
            p.c_tehnika = Integer.valueOf(playerInformation[34])
            p.c_vibor_poz = Integer.valueOf(playerInformation[35])
            p.c_rabotosposobnost = Integer.valueOf(playerInformation[36])
            p.c_skorost = Integer.valueOf(playerInformation[37])
            p.c_mosch = Integer.valueOf(playerInformation[38])
            p.c_vinoslivost = Integer.valueOf(playerInformation[39])
            p.c_videnie_polya = Integer.valueOf(playerInformation[40])
            p.c_konrol_myacha = Integer.valueOf(playerInformation[41])
            p.c_liderstvo = Integer.valueOf(playerInformation[42])
            p.c_goalkeeper_vibor_poz = Integer.valueOf(playerInformation[43])
            p.c_goalkeeper_reakcia = Integer.valueOf(playerInformation[44])
            p.c_goalkeeper_igra_na_vihodah = Integer.valueOf(playerInformation[45])
            p.c_goalkeeper_igra_rukami = Integer.valueOf(playerInformation[46])

            // прочитаем доп информацию
            p.stat_travm = playerInformation[47].toInt()
            // Flags 48, 49 and 55 are true only for exactly 1. Zero or any other number gives
            // false, and a non-numeric value throws.
            p.isStat_is_pension = (playerInformation[48].toInt() == 1)
            p.stat_is_contract = (playerInformation[49].toInt() == 1)
            p.stat_nat_team = playerInformation[50].toInt()

            // читаем дисквалы
            var tmp_string = playerInformation[51]
            // Field 51 is "0" when there are no disqualifications. Otherwise it is a ";"-separated
            // list of "type:count" pairs.
            if ("0" != tmp_string) {
                val disqMap: MutableMap<GameType, Int> = HashMap()
                val playerDicv =
                    tmp_string.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (disq in playerDicv) {
                    val value = disq.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // Pairs whose type GameTypeHelper.forName does not resolve are skipped. A
                    // repeated type keeps the count of its last pair, and a pair with no ":"
                    // throws on value[1].
                    val type: GameType? = GameTypeHelper.forName(value[0])
                    if (type != null) {
                        disqMap[type] = Integer.valueOf(value[1])
                    }
                }
                p.setDisqualifications(disqMap)
                // The flag is set whenever field 51 is not "0", even if every pair was skipped and
                // the map is empty. When the field is "0", neither the map nor the flag is
                // touched.
                p.stat_is_diskv = true
            }

            // читаем + на умения
            tmp_string = playerInformation[52]
            val statPlusList: MutableList<Int> = ArrayList()
            // Field 52 holds ";"-separated skill indexes, so "3;7" gives [3, 7] and "0" gives an
            // empty list.
            if ("0" != tmp_string) {
                val skillsPlus =
                    tmp_string.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (indexStr in skillsPlus) {
                    statPlusList.add(Integer.valueOf(indexStr))
                }
            }
            // Unlike the disqualifications, this list is always set, and it is empty when the
            // field is "0".
            p.setStatPlus(statPlusList)

            // читаем - на умения
            tmp_string = playerInformation[53]
            val statMinusList: MutableList<Int> = ArrayList()
            if ("0" != tmp_string) {
                val skillsMinus =
                    tmp_string.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (indexStr in skillsMinus) {
                    statMinusList.add(Integer.valueOf(indexStr))
                }
            }
            // Same format and "0" rule as the plus list, read from field 53.
            p.setStatMinus(statMinusList)
            p.stat_transf = playerInformation[54].toInt()
            p.isFiring = playerInformation[55].toInt() == 1
            p.tl_price = playerInformation[56].toInt()
            
            // Парсим информацию о цветах умений (57-ый элемент)
            if (playerInformation.size > 57) {
                // Field 57 is optional, so a record with exactly 57 fields parses without skill
                // colors.
                val skillColorsHtml = playerInformation[57]
                parseSkillColorsFromHtml(p, skillColorsHtml)
            }
        } else {
            // Reached only for records with fewer than two fields.
            throw WrongPlayerIDException()
        }
        return p
    }
    
    /**
     * Парсит информацию о цветах умений из HTML строки
     */
    private fun parseSkillColorsFromHtml(player: Player, htmlContent: String) {
        // "0" plays the same no-data role here as in the list fields, so no HTML work is done for
        // it.
        if (htmlContent.isEmpty() || htmlContent == "0") return
        
        try {
            // Очищаем HTML, оставляя только теги font с атрибутом color
            val cleanHtml = Jsoup.clean(htmlContent, Safelist.simpleText().addTags("font").addAttributes("font", "color"))
            
            // Парсим HTML
            val doc = Jsoup.parse(cleanHtml)
            // The result includes nested font tags, and each element's text also contains the text
            // of its descendants.
            val skillElements = doc.getElementsByTag("font")
            
            // Matches are collected here and written to the player in one call, only if at least
            // one skill matched.
            val skillColors = HashMap<PlayerSkills, String>()
            val skillNameMap = mutableMapOf<String, PlayerSkills>()
            for (skill in PlayerSkills.values()) {
                ObjectResourceMapper.getString(skill)
            }
            
            // Map для сопоставления названий умений с константами
            val skillNamesToConstants = mapOf(
                // Основные умения
                "Навесы" to PlayerSkills.STAT_INDEX_NAVES,
                "Дриблинг" to PlayerSkills.STAT_INDEX_DRIBLING,
                "Голова" to PlayerSkills.STAT_INDEX_HEAD,
                "Дальний удар" to PlayerSkills.STAT_INDEX_DALNY_UDAR,
                "Дальний Удар" to PlayerSkills.STAT_INDEX_DALNY_UDAR,
                "Удар" to PlayerSkills.STAT_INDEX_UDAR,
                "Опека" to PlayerSkills.STAT_INDEX_OPEKA,
                "Пас" to PlayerSkills.STAT_INDEX_PAS,
                "Пенальти" to PlayerSkills.STAT_INDEX_PENALTY,
                "Штрафные" to PlayerSkills.STAT_INDEX_SHTRAFNIE,
                "Угловые" to PlayerSkills.STAT_INDEX_UGLOVIE,
                "Отбор" to PlayerSkills.STAT_INDEX_OTBOR,
                "Техника" to PlayerSkills.STAT_INDEX_TEHNIKA,
                "Выбор позиции" to PlayerSkills.STAT_INDEX_VIBOR_POZ,
                "Выбор Позиции" to PlayerSkills.STAT_INDEX_VIBOR_POZ,
                "Работоспособность" to PlayerSkills.STAT_INDEX_RABOTOSPOSOBNOST,
                "Скорость" to PlayerSkills.STAT_INDEX_SKOROST,
                "Мощь" to PlayerSkills.STAT_INDEX_MOSCH,
                "Выносливость" to PlayerSkills.STAT_INDEX_VINOSLIVOST,
                "Видение поля" to PlayerSkills.STAT_INDEX_VIDENIE_POLYA,
                "Видение Поля" to PlayerSkills.STAT_INDEX_VIDENIE_POLYA,
                "Контроль мяча" to PlayerSkills.STAT_INDEX_KONROL_MYACHA,
                "Контроль Мяча" to PlayerSkills.STAT_INDEX_KONROL_MYACHA,
                "Лидерство" to PlayerSkills.STAT_INDEX_LIDERSTVO,
                // Вратарские умения
                "Выбор позиции (врат)" to PlayerSkills.STAT_INDEX_G_VIBOR_POZ,
                "Выбор Позиции (врат)" to PlayerSkills.STAT_INDEX_G_VIBOR_POZ,
                "Реакция (врат)" to PlayerSkills.STAT_INDEX_G_REAKCIA,
                "Реакция (врат.)" to PlayerSkills.STAT_INDEX_G_REAKCIA,
                "Игра на выходах (врат)" to PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH,
                "Игра на выходах (врат.)" to PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH,
                "Игра руками (врат)" to PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI,
                "Игра руками (врат.)" to PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI,
                // Альтернативные названия для вратарских умений
                "Игра на выходах" to PlayerSkills.STAT_INDEX_G_IGRA_NA_VIHODAH,
                "Игра руками" to PlayerSkills.STAT_INDEX_G_IGRA_RUKAMI
            )
            
            for (element in skillElements) {
                val color = element.attr("color")
                val text = element.text().trim()
                
                if (color.isNotEmpty() && text.isNotEmpty()) {
                    // Several keys differ only in case or a trailing dot, so the exact lookup
                    // handles the listed spellings first. The text was trimmed, so surrounding
                    // spaces do not block a match.
                    var skill = skillNamesToConstants[text]
                    
                    // Если не нашли, пробуем найти без учёта регистра
                    if (skill == null) {
                        // The fallback scans all entries in order and takes the first
                        // case-insensitive match. Text that matches no key is ignored.
                        skill = skillNamesToConstants.entries
                            .firstOrNull { it.key.equals(text, ignoreCase = true) }?.value
                    }
                    
                    // When the same skill appears in more than one tag, the last tag's color wins.
                    // For example, <font color="red">Пас</font> stores "red" for STAT_INDEX_PAS.
                    skill?.let {
                        skillColors[it] = color
                    }
                }
            }
            
            // Устанавливаем цвета умений в модель игрока
            if (skillColors.isNotEmpty()) {
                // With no matches, setSkillColors is not called at all.
                player.setSkillColors(skillColors)
            }
            
        } catch (e: Exception) {
            // Any Exception from cleaning, parsing or setting colors is logged and swallowed, so
            // parse still returns the player with its other fields set.
            Timber.e(e,"Exception")
        }
    }
}
