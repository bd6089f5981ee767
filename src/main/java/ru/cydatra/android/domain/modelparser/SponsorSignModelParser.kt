package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.sponsor.Sponsor

/**
 * Разбирает предложения спонсоров для подписания.
 */
interface SponsorSignModelParser : ModelParser<HashMap<Int, Sponsor>>
