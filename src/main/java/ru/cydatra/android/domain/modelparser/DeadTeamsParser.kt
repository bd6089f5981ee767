/*
 * Declares a ModelParser whose result is a list of DeadTeam entries.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.team.DeadTeam

interface DeadTeamsParser : ModelParser<List<DeadTeam>>
