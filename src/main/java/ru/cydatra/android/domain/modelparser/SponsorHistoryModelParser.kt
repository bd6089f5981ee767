package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.sponsor.Sponsor

/**
 * Разбирает историю спонсоров клуба.
 */
interface SponsorHistoryModelParser : ModelParser<Map<Int, Sponsor>>
