/*
 * Declares a ModelParser whose result is a list of RiskTeam entries.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.team.RiskTeam

interface RiskTeamsParser : ModelParser<List<RiskTeam>>
