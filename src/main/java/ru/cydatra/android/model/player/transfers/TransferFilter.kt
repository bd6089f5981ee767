/*
 * Holds an immutable set of transfer-market search criteria and turns it into string query
 * parameters for the API. Each criterion defaults to its full range from the companion constants,
 * or to null or an empty set. activeFiltersCount, isEmpty and toApiParams treat a field as active
 * only when it differs from that default. The 24 skill ranges act as a group: they count as one
 * filter, but toApiParams emits a min/max pair for each changed skill through addSkillParam.
 * Status and sort never count as filters, yet they are always sent.
 */
package ru.cydatra.android.model.player.transfers

import java.io.Serializable

import ru.cydatra.android.model.player.Position

/**
 * Фильтры для поиска на трансферном рынке
 */
data class TransferFilter(
    val status: Status = Status.ALL,
    val sort: Sort = Sort.REAL_LEVEL_DESC,
    val playerName: String? = null,
    val positions: Set<Position> = emptySet(),
    val nationalityId: Int? = null,
    val ageRange: IntRange = AGE_MIN..AGE_MAX,
    val talentRange: IntRange = TALENT_MIN..TALENT_MAX,
    val realLevelRange: IntRange = RU_MIN..RU_MAX,
    val truRange: IntRange = TRU_MIN..TRU_MAX,
    val priceRange: IntRange = PRICE_MIN..PRICE_MAX,
    val nom1Range: IntRange = NOM_MIN..NOM_MAX,
    val nom2Range: IntRange = NOM_MIN..NOM_MAX,
    val contractRange: IntRange = CONTRACT_MIN..CONTRACT_MAX,
    // Фильтры по навыкам (0-50)
    val skillCrosses: IntRange = SKILL_MIN..SKILL_MAX,
    val skillDribbling: IntRange = SKILL_MIN..SKILL_MAX,
    val skillHeading: IntRange = SKILL_MIN..SKILL_MAX,
    val skillLongShot: IntRange = SKILL_MIN..SKILL_MAX,
    val skillFinishing: IntRange = SKILL_MIN..SKILL_MAX,
    val skillMarking: IntRange = SKILL_MIN..SKILL_MAX,
    val skillPassing: IntRange = SKILL_MIN..SKILL_MAX,
    val skillPenalty: IntRange = SKILL_MIN..SKILL_MAX,
    val skillFreeKicks: IntRange = SKILL_MIN..SKILL_MAX,
    val skillCorners: IntRange = SKILL_MIN..SKILL_MAX,
    val skillTackling: IntRange = SKILL_MIN..SKILL_MAX,
    val skillTechnique: IntRange = SKILL_MIN..SKILL_MAX,
    val skillPositioning: IntRange = SKILL_MIN..SKILL_MAX,
    val skillWorkRate: IntRange = SKILL_MIN..SKILL_MAX,
    val skillPace: IntRange = SKILL_MIN..SKILL_MAX,
    val skillStrength: IntRange = SKILL_MIN..SKILL_MAX,
    val skillStamina: IntRange = SKILL_MIN..SKILL_MAX,
    val skillVision: IntRange = SKILL_MIN..SKILL_MAX,
    val skillBallControl: IntRange = SKILL_MIN..SKILL_MAX,
    val skillLeadership: IntRange = SKILL_MIN..SKILL_MAX,
    // Фильтры по GK
    val skillGkPositioning: IntRange = SKILL_MIN..SKILL_MAX,
    val skillGkReflexes: IntRange = SKILL_MIN..SKILL_MAX,
    val skillGkComing: IntRange = SKILL_MIN..SKILL_MAX,
    val skillGkHandling: IntRange = SKILL_MIN..SKILL_MAX
) : Serializable {

    /**
     * Проверить есть ли активные фильтры по навыкам
     */
    val hasSkillFilters: Boolean
        get() = skillCrosses != SKILL_MIN..SKILL_MAX ||
                skillDribbling != SKILL_MIN..SKILL_MAX ||
                skillHeading != SKILL_MIN..SKILL_MAX ||
                skillLongShot != SKILL_MIN..SKILL_MAX ||
                skillFinishing != SKILL_MIN..SKILL_MAX ||
                skillMarking != SKILL_MIN..SKILL_MAX ||
                skillPassing != SKILL_MIN..SKILL_MAX ||
                skillPenalty != SKILL_MIN..SKILL_MAX ||
                skillFreeKicks != SKILL_MIN..SKILL_MAX ||
                skillCorners != SKILL_MIN..SKILL_MAX ||
                skillTackling != SKILL_MIN..SKILL_MAX ||
                skillTechnique != SKILL_MIN..SKILL_MAX ||
                skillPositioning != SKILL_MIN..SKILL_MAX ||
                skillWorkRate != SKILL_MIN..SKILL_MAX ||
                skillPace != SKILL_MIN..SKILL_MAX ||
                skillStrength != SKILL_MIN..SKILL_MAX ||
                skillStamina != SKILL_MIN..SKILL_MAX ||
                skillVision != SKILL_MIN..SKILL_MAX ||
                skillBallControl != SKILL_MIN..SKILL_MAX ||
                skillLeadership != SKILL_MIN..SKILL_MAX ||
                skillGkPositioning != SKILL_MIN..SKILL_MAX ||
                skillGkReflexes != SKILL_MIN..SKILL_MAX ||
                skillGkComing != SKILL_MIN..SKILL_MAX ||
                skillGkHandling != SKILL_MIN..SKILL_MAX

    /**
     * Количество активных фильтров
     */
    val activeFiltersCount: Int
        get() {
            // Counts each active criterion once, with all skill ranges adding at most 1 together;
            // for example, age 18..30 plus pace 10..50 plus vision 5..50 gives 2.
            var count = 0
            // A blank name such as "  " counts as unset, the same test isEmpty and toApiParams
            // use.
            if (!playerName.isNullOrBlank()) count++
            if (positions.isNotEmpty()) count++
            if (nationalityId != null) count++
            if (ageRange != AGE_MIN..AGE_MAX) count++
            if (talentRange != TALENT_MIN..TALENT_MAX) count++
            if (realLevelRange != RU_MIN..RU_MAX) count++
            if (truRange != TRU_MIN..TRU_MAX) count++
            if (priceRange != PRICE_MIN..PRICE_MAX) count++
            if (nom1Range != NOM_MIN..NOM_MAX) count++
            if (nom2Range != NOM_MIN..NOM_MAX) count++
            if (contractRange != CONTRACT_MIN..CONTRACT_MAX) count++
            if (hasSkillFilters) count++
            return count
        }

    /**
     * Проверить пустые ли фильтры (без учёта status и sort)
     */
    fun isEmpty(): Boolean {
        // Each clause negates one condition counted in activeFiltersCount, so this is true exactly
        // when that count is 0; status and sort are ignored, so EMPTY.copy(sort = ...) is still
        // empty.
        return playerName.isNullOrBlank() &&
                positions.isEmpty() &&
                nationalityId == null &&
                ageRange == AGE_MIN..AGE_MAX &&
                talentRange == TALENT_MIN..TALENT_MAX &&
                realLevelRange == RU_MIN..RU_MAX &&
                truRange == TRU_MIN..TRU_MAX &&
                priceRange == PRICE_MIN..PRICE_MAX &&
                nom1Range == NOM_MIN..NOM_MAX &&
                nom2Range == NOM_MIN..NOM_MAX &&
                contractRange == CONTRACT_MIN..CONTRACT_MAX &&
                !hasSkillFilters
    }

    /**
     * Преобразовать в параметры запроса к API
     */
    fun toApiParams(): Map<String, String> {
        // mutableMapOf keeps insertion order, so the returned map lists keys in the order they are
        // added below.
        val params = mutableMapOf<String, String>()

        // Статус и сортировка (всегда добавляем)
        params["status"] = status.ordinal.toString()
        // Both values are enum ordinals, so the number sent depends on the declaration order of
        // the Status and Sort constants; reordering those constants changes what the server
        // receives.
        params["sort"] = sort.ordinal.toString()

        // Имя игрока
        if (!playerName.isNullOrBlank()) {
            // The name is sent untrimmed, so " Ivan " keeps its surrounding spaces, even though
            // blank-only input is skipped.
            params["name"] = playerName
        }

        // Позиции (через запятую)
        if (positions.isNotEmpty()) {
            // Uses each enum constant's name, in the set's iteration order, joined with commas and
            // no spaces.
            params["position"] = positions.joinToString(",") { it.name }
        }

        // Нация
        nationalityId?.let { params["nationality"] = it.toString() }

        // Диапазоны (добавляем только если не дефолтные)
        if (ageRange != AGE_MIN..AGE_MAX) {
            // Bounds are inclusive and always sent as a pair: ageRange 18..40 narrows only the
            // lower end but still yields age_min=18 and age_max=40.
            params["age_min"] = ageRange.first.toString()
            params["age_max"] = ageRange.last.toString()
        }
        // The talent scale is 0..5, so talentRange 3..5 sends talent_min=3 and talent_max=5.
        if (talentRange != TALENT_MIN..TALENT_MAX) {
            params["talent_min"] = talentRange.first.toString()
            params["talent_max"] = talentRange.last.toString()
        }
        // The property is realLevelRange, but its keys use the ru prefix on a 0..50 scale.
        if (realLevelRange != RU_MIN..RU_MAX) {
            params["ru_min"] = realLevelRange.first.toString()
            params["ru_max"] = realLevelRange.last.toString()
        }
        if (truRange != TRU_MIN..TRU_MAX) {
            params["tru_min"] = truRange.first.toString()
            params["tru_max"] = truRange.last.toString()
        }
        // Bounds are sent as given, without validation or reordering; priceRange 0..5000000 sends
        // price_min=0 and price_max=5000000.
        if (priceRange != PRICE_MIN..PRICE_MAX) {
            params["price_min"] = priceRange.first.toString()
            params["price_max"] = priceRange.last.toString()
        }
        // nom1Range and nom2Range share the same default bounds but are checked and sent
        // independently.
        if (nom1Range != NOM_MIN..NOM_MAX) {
            params["nom1_min"] = nom1Range.first.toString()
            params["nom1_max"] = nom1Range.last.toString()
        }
        if (nom2Range != NOM_MIN..NOM_MAX) {
            params["nom2_min"] = nom2Range.first.toString()
            params["nom2_max"] = nom2Range.last.toString()
        }
        // The contract scale is 0..3, so contractRange 1..3 sends contract_min=1 and
        // contract_max=3.
        if (contractRange != CONTRACT_MIN..CONTRACT_MAX) {
            params["contract_min"] = contractRange.first.toString()
            params["contract_max"] = contractRange.last.toString()
        }

        // Навыки
        addSkillParam(params, "crosses", skillCrosses)
        addSkillParam(params, "dribbling", skillDribbling)
        addSkillParam(params, "heading", skillHeading)
        addSkillParam(params, "longshot", skillLongShot)
        addSkillParam(params, "finishing", skillFinishing)
        addSkillParam(params, "marking", skillMarking)
        addSkillParam(params, "passing", skillPassing)
        addSkillParam(params, "penalty", skillPenalty)
        addSkillParam(params, "freekicks", skillFreeKicks)
        addSkillParam(params, "corners", skillCorners)
        addSkillParam(params, "tackling", skillTackling)
        addSkillParam(params, "technique", skillTechnique)
        addSkillParam(params, "positioning", skillPositioning)
        addSkillParam(params, "workrate", skillWorkRate)
        addSkillParam(params, "pace", skillPace)
        addSkillParam(params, "strength", skillStrength)
        addSkillParam(params, "stamina", skillStamina)
        addSkillParam(params, "vision", skillVision)
        addSkillParam(params, "ballcontrol", skillBallControl)
        addSkillParam(params, "leadership", skillLeadership)
        // Goalkeeper skills use the same 0..50 default as outfield skills, with a gk_ prefix in
        // their keys.
        addSkillParam(params, "gk_positioning", skillGkPositioning)
        addSkillParam(params, "gk_reflexes", skillGkReflexes)
        addSkillParam(params, "gk_coming", skillGkComing)
        addSkillParam(params, "gk_handling", skillGkHandling)

        // The mutable map is returned through the read-only Map type.
        return params
    }

    // Builds keys by appending _min and _max to the given name; "gk_reflexes" with 20..50 gives
    // gk_reflexes_min=20 and gk_reflexes_max=50.
    private fun addSkillParam(params: MutableMap<String, String>, name: String, range: IntRange) {
        if (range != SKILL_MIN..SKILL_MAX) {
            params["${name}_min"] = range.first.toString()
            params["${name}_max"] = range.last.toString()
        }
    }

    // Every default and every active check compares against these bounds, so changing one constant
    // changes both what counts as a filter and what is left out of requests.
    companion object {
        /**
         * This 0..50 scale is shared by all 24 skill fields, including the four goalkeeper ones.
         */
        const val SKILL_MIN = 0
        const val SKILL_MAX = 50
        /**
         * The default age range is 16..40, so any age filter must differ from exactly that range
         * to be sent.
         */
        const val AGE_MIN = 16
        const val AGE_MAX = 40
        const val TALENT_MIN = 0
        const val TALENT_MAX = 5
        const val RU_MIN = 0
        const val RU_MAX = 50
        const val TRU_MIN = 0
        const val TRU_MAX = 50
        const val PRICE_MIN = 0
        /**
         * This upper bound and NOM_MAX are below Int.MAX_VALUE, so the ranges and their string
         * forms stay within Int.
         */
        const val PRICE_MAX = 999999999
        const val NOM_MIN = 0
        const val NOM_MAX = 999999999
        const val CONTRACT_MIN = 0
        /**
         * The contract range defaults to 0..3; narrowing it to 0..0 still counts as an active
         * filter.
         */
        const val CONTRACT_MAX = 3

        /**
         * Пустые фильтры (дефолтные значения)
         */
        val EMPTY = TransferFilter()
    }
}
