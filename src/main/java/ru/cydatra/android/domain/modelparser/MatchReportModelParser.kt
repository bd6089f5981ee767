package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.match.report.MatchReport

/**
 * Разбирает ответ api/match_report.php в отчёт о матче.
 */
interface MatchReportModelParser : ModelParser<MatchReport>
