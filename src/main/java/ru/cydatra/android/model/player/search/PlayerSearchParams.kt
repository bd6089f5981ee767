package ru.cydatra.android.model.player.search

import java.io.Serializable

import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.player.Position

/**
 * Параметры поиска игроков.
 *
 * Поддерживает полный набор параметров из cydatra API:
 * - Имя игрока (text search)
 * - Диапазоны: возраст, таланты, РУ, МРУ
 * - 24 диапазона навыков (min/max)
 * - Позиции (мультиселект)
 * - Национальность
 * - Только свободные агенты
 * - Сортировка
 * - Пагинация
 */
data class PlayerSearchParams(
    // Имя игрока
    val name: String? = null,

    // Национальность
    val nationality: Country? = null,

    // Позиции (мультиселект)
    val positions: Set<Position> = emptySet(),

    // Диапазоны (ageMin..ageMax)
    val ageMin: Int = AGE_MIN,
    val ageMax: Int = AGE_MAX,

    // Таланты (talentMin..talentMax)
    val talentMin: Int = TALENT_MIN,
    val talentMax: Int = TALENT_MAX,

    // РУ
    val ruMin: Int = RU_MIN,
    val ruMax: Int = RU_MAX,

    // МРУ
    val mruMin: Int = MRU_MIN,
    val mruMax: Int = MRU_MAX,

    // 24 диапазона навыков (skillXxxMin..skillXxxMax)
    val skillCrossesMin: Int = SKILL_MIN,       // Навесы (naves)
    val skillCrossesMax: Int = SKILL_MAX,
    val skillDribblingMin: Int = SKILL_MIN,     // Дриблинг (dribling)
    val skillDribblingMax: Int = SKILL_MAX,
    val skillHeadingMin: Int = SKILL_MIN,       // Игра головой (golova)
    val skillHeadingMax: Int = SKILL_MAX,
    val skillLongShotMin: Int = SKILL_MIN,      // Дальние удары (dalny_udar)
    val skillLongShotMax: Int = SKILL_MAX,
    val skillFinishingMin: Int = SKILL_MIN,     // Завершение атак (udar)
    val skillFinishingMax: Int = SKILL_MAX,
    val skillMarkingMin: Int = SKILL_MIN,       // Опека (opeka)
    val skillMarkingMax: Int = SKILL_MAX,
    val skillPassingMin: Int = SKILL_MIN,       // Игра передачами (pas)
    val skillPassingMax: Int = SKILL_MAX,
    val skillPenaltyMin: Int = SKILL_MIN,       // Пенальти (penalty)
    val skillPenaltyMax: Int = SKILL_MAX,
    val skillFreeKicksMin: Int = SKILL_MIN,     // Штрафные удары (shtrafn)
    val skillFreeKicksMax: Int = SKILL_MAX,
    val skillCornersMin: Int = SKILL_MIN,       // Угловые (uglovie)
    val skillCornersMax: Int = SKILL_MAX,
    val skillTacklingMin: Int = SKILL_MIN,      // Подкаты (otbor)
    val skillTacklingMax: Int = SKILL_MAX,
    val skillTechniqueMin: Int = SKILL_MIN,     // Техника (tehnika)
    val skillTechniqueMax: Int = SKILL_MAX,
    val skillPositioningMin: Int = SKILL_MIN,   // Выбор позиции (vibor_poz)
    val skillPositioningMax: Int = SKILL_MAX,
    val skillWorkRateMin: Int = SKILL_MIN,      // Работоспособность (rabotosposobnost)
    val skillWorkRateMax: Int = SKILL_MAX,
    val skillPaceMin: Int = SKILL_MIN,          // Скорость (skorost)
    val skillPaceMax: Int = SKILL_MAX,
    val skillStrengthMin: Int = SKILL_MIN,      // Мощь (mosch)
    val skillStrengthMax: Int = SKILL_MAX,
    val skillStaminaMin: Int = SKILL_MIN,       // Выносливость (vinoslivost)
    val skillStaminaMax: Int = SKILL_MAX,
    val skillVisionMin: Int = SKILL_MIN,        // Видение поля (videnie)
    val skillVisionMax: Int = SKILL_MAX,
    val skillBallControlMin: Int = SKILL_MIN,   // Контроль (kontrol)
    val skillBallControlMax: Int = SKILL_MAX,
    val skillLeadershipMin: Int = SKILL_MIN,    // Лидерство (liderstvo)
    val skillLeadershipMax: Int = SKILL_MAX,

    // Вратарские навыки
    val skillGkPositioningMin: Int = SKILL_MIN, // Вратарь: выбор позиции (gk_vibor_poz)
    val skillGkPositioningMax: Int = SKILL_MAX,
    val skillGkReflexesMin: Int = SKILL_MIN,    // Вратарь: реакция (gk_reakcia)
    val skillGkReflexesMax: Int = SKILL_MAX,
    val skillGkComingMin: Int = SKILL_MIN,      // Вратарь: выходы (gk_vihodi)
    val skillGkComingMax: Int = SKILL_MAX,
    val skillGkHandlingMin: Int = SKILL_MIN,    // Вратарь: руки (gk_ruki)
    val skillGkHandlingMax: Int = SKILL_MAX,

    // Опции
    val freeAgentsOnly: Boolean = false,

    // Сортировка
    val sortBy: PlayerSearchSort = PlayerSearchSort.REAL_LEVEL_DESC,

    // Пагинация
    val page: Int = 0

) : Serializable {

    companion object {
        /**
         * Changing this makes instances serialized with the current value fail to deserialize.
         */
        private const val serialVersionUID = 1L

        // Значения по умолчанию (полный диапазон)
        const val AGE_MIN = 16
        /**
         * A bound equal to these values means "no filter" in isEmpty, toApiParams and
         * activeFiltersCount. Changing a value here changes both the defaults and which bounds get
         * sent.
         */
        const val AGE_MAX = 40
        const val TALENT_MIN = 0
        const val TALENT_MAX = 5
        const val RU_MIN = 0
        const val RU_MAX = 50
        const val MRU_MIN = 0
        const val MRU_MAX = 50
        const val SKILL_MIN = 0
        const val SKILL_MAX = 50

        // Пустые параметры (всё по умолчанию)
        val EMPTY = PlayerSearchParams()
    }

    /**
     * Проверяет, что ни один фильтр не задан (всё по умолчанию).
     */
    val isEmpty: Boolean get() {
        // Sorting and page are not filters here, so params that only change sortBy or page still
        // count as empty. A name made only of whitespace also counts as unset.
        return (name.isNullOrBlank()) &&
               nationality == null &&
               positions.isEmpty() &&
               ageMin == AGE_MIN && ageMax == AGE_MAX &&
               talentMin == TALENT_MIN && talentMax == TALENT_MAX &&
               ruMin == RU_MIN && ruMax == RU_MAX &&
               mruMin == MRU_MIN && mruMax == MRU_MAX &&
               !hasSkillFilters &&
               !freeAgentsOnly
    }

    /**
     * Проверяет, есть ли фильтры по навыкам.
     */
    val hasSkillFilters: Boolean get() {
        // Учитываются все диапазоны навыков, которые отправляет toApiParams
        return skillCrossesMin > SKILL_MIN || skillCrossesMax < SKILL_MAX ||
               skillDribblingMin > SKILL_MIN || skillDribblingMax < SKILL_MAX ||
               skillHeadingMin > SKILL_MIN || skillHeadingMax < SKILL_MAX ||
               skillLongShotMin > SKILL_MIN || skillLongShotMax < SKILL_MAX ||
               skillFinishingMin > SKILL_MIN || skillFinishingMax < SKILL_MAX ||
               skillMarkingMin > SKILL_MIN || skillMarkingMax < SKILL_MAX ||
               skillPassingMin > SKILL_MIN || skillPassingMax < SKILL_MAX ||
               skillPenaltyMin > SKILL_MIN || skillPenaltyMax < SKILL_MAX ||
               skillFreeKicksMin > SKILL_MIN || skillFreeKicksMax < SKILL_MAX ||
               skillCornersMin > SKILL_MIN || skillCornersMax < SKILL_MAX ||
               skillTacklingMin > SKILL_MIN || skillTacklingMax < SKILL_MAX ||
               skillTechniqueMin > SKILL_MIN || skillTechniqueMax < SKILL_MAX ||
               skillPositioningMin > SKILL_MIN || skillPositioningMax < SKILL_MAX ||
               skillWorkRateMin > SKILL_MIN || skillWorkRateMax < SKILL_MAX ||
               skillPaceMin > SKILL_MIN || skillPaceMax < SKILL_MAX ||
               skillStrengthMin > SKILL_MIN || skillStrengthMax < SKILL_MAX ||
               skillStaminaMin > SKILL_MIN || skillStaminaMax < SKILL_MAX ||
               skillVisionMin > SKILL_MIN || skillVisionMax < SKILL_MAX ||
               skillBallControlMin > SKILL_MIN || skillBallControlMax < SKILL_MAX ||
               skillLeadershipMin > SKILL_MIN || skillLeadershipMax < SKILL_MAX ||
               skillGkPositioningMin > SKILL_MIN || skillGkPositioningMax < SKILL_MAX ||
               skillGkReflexesMin > SKILL_MIN || skillGkReflexesMax < SKILL_MAX ||
               skillGkComingMin > SKILL_MIN || skillGkComingMax < SKILL_MAX ||
               skillGkHandlingMin > SKILL_MIN || skillGkHandlingMax < SKILL_MAX
    }

    /**
     * Конвертирует параметры в Map для API запроса.
     *
     * Формат соответствует cydatra API:
     * - name: текстовый поиск
     * - nat: порядковый номер страны
     * - pos: имена позиций через запятую
     * - age_min/age_max, tal_min/tal_max, ru_min/ru_max, mru_min/mru_max
     * - naves_min/naves_max, dribling_min/dribling_max, и т.д.
     * - free: 1 если только свободные
     * - sort: значение сортировки
     * - page: номер страницы (если > 0)
     */
    fun toApiParams(): Map<String, String> {
        // mutableMapOf keeps insertion order, so keys come out in the order they are added below.
        val params = mutableMapOf<String, String>()

        // Имя
        name?.takeIf { it.isNotBlank() }?.let {
            // A blank name is left out, the same way isEmpty and activeFiltersCount treat it as
            // unset.
            params["name"] = it
        }

        // Национальность
        nationality?.let {
            // The country is sent by its enum position, not by name, so reordering or inserting
            // Country constants changes which nationality the server receives.
            params["nat"] = it.ordinal.toString()
        }

        // Позиции (через запятую)
        if (positions.isNotEmpty()) {
            // Positions are sent by constant name, joined with commas in the set's iteration
            // order. Renaming a Position constant changes the value sent.
            params["pos"] = positions.joinToString(",") { it.name }
        }

        // Диапазоны (только если отличаются от дефолтных)
        if (ageMin > AGE_MIN) params["age_min"] = ageMin.toString()
        // A bound is sent only when it narrows the default range. A bound equal to the default or
        // beyond it (ageMin = 10, ageMax = 45) is dropped. For ageMin = 16, ageMax = 30, only
        // age_max=30 is sent. Min and max are not compared, so a min above its max is sent as
        // given.
        if (ageMax < AGE_MAX) params["age_max"] = ageMax.toString()
        if (talentMin > TALENT_MIN) params["tal_min"] = talentMin.toString()
        if (talentMax < TALENT_MAX) params["tal_max"] = talentMax.toString()
        if (ruMin > RU_MIN) params["ru_min"] = ruMin.toString()
        if (ruMax < RU_MAX) params["ru_max"] = ruMax.toString()
        if (mruMin > MRU_MIN) params["mru_min"] = mruMin.toString()
        if (mruMax < MRU_MAX) params["mru_max"] = mruMax.toString()

        // Диапазоны навыков (только отличающиеся от дефолтных)
        addSkillParam(params, "naves", skillCrossesMin, skillCrossesMax)
        addSkillParam(params, "dribling", skillDribblingMin, skillDribblingMax)
        addSkillParam(params, "golova", skillHeadingMin, skillHeadingMax)
        addSkillParam(params, "dalny_udar", skillLongShotMin, skillLongShotMax)
        addSkillParam(params, "udar", skillFinishingMin, skillFinishingMax)
        addSkillParam(params, "opeka", skillMarkingMin, skillMarkingMax)
        addSkillParam(params, "pas", skillPassingMin, skillPassingMax)
        addSkillParam(params, "penalty", skillPenaltyMin, skillPenaltyMax)
        addSkillParam(params, "shtrafn", skillFreeKicksMin, skillFreeKicksMax)
        addSkillParam(params, "uglovie", skillCornersMin, skillCornersMax)
        addSkillParam(params, "otbor", skillTacklingMin, skillTacklingMax)
        addSkillParam(params, "tehnika", skillTechniqueMin, skillTechniqueMax)
        addSkillParam(params, "vibor_poz", skillPositioningMin, skillPositioningMax)
        addSkillParam(params, "rabotosposobnost", skillWorkRateMin, skillWorkRateMax)
        addSkillParam(params, "skorost", skillPaceMin, skillPaceMax)
        addSkillParam(params, "mosch", skillStrengthMin, skillStrengthMax)
        addSkillParam(params, "vinoslivost", skillStaminaMin, skillStaminaMax)
        addSkillParam(params, "videnie", skillVisionMin, skillVisionMax)
        addSkillParam(params, "kontrol", skillBallControlMin, skillBallControlMax)
        addSkillParam(params, "liderstvo", skillLeadershipMin, skillLeadershipMax)
        addSkillParam(params, "gk_vibor_poz", skillGkPositioningMin, skillGkPositioningMax)
        addSkillParam(params, "gk_reakcia", skillGkReflexesMin, skillGkReflexesMax)
        addSkillParam(params, "gk_vihodi", skillGkComingMin, skillGkComingMax)
        addSkillParam(params, "gk_ruki", skillGkHandlingMin, skillGkHandlingMax)

        // Свободные агенты
        if (freeAgentsOnly) params["free"] = "1"

        // Сортировка
        params["sort"] = sortBy.value

        // Пагинация (только если > 0)
        if (page > 0) params["page"] = page.toString()

        return params
    }

    /**
     * Добавляет диапазон навыка в Map (только если отличается от дефолта).
     */
    private fun addSkillParam(params: MutableMap<String, String>, prefix: String, min: Int, max: Int) {
        // For example, prefix "pas" with min 10, max 50 adds only "pas_min" = "10". With min 0,
        // max 30 it adds only "pas_max" = "30". With 0 and 50 it adds nothing.
        if (min > SKILL_MIN) params["${prefix}_min"] = min.toString()
        if (max < SKILL_MAX) params["${prefix}_max"] = max.toString()
    }

    /**
     * Получает количество активных фильтров (для бейджа).
     */
    val activeFiltersCount: Int get() {
        // Each range counts once, whether one or both ends are narrowed. All skill ranges together
        // count as one. For example, a name, ageMax = 30 and three raised skill minimums give 3.
        // Sorting and page never count.
        var count = 0
        if (!name.isNullOrBlank()) count++
        if (nationality != null) count++
        if (positions.isNotEmpty()) count++
        if (ageMin > AGE_MIN || ageMax < AGE_MAX) count++
        if (talentMin > TALENT_MIN || talentMax < TALENT_MAX) count++
        if (ruMin > RU_MIN || ruMax < RU_MAX) count++
        if (mruMin > MRU_MIN || mruMax < MRU_MAX) count++
        if (hasSkillFilters) count++
        if (freeAgentsOnly) count++
        return count
    }
}
