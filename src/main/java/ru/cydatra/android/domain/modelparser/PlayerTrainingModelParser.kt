/*
 * Declares the parser contract for player trainings, bound to one club.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.player.training.PlayerTraining
import ru.cydatra.android.model.team.Team

/**
 * Разбирает тренировки игроков клуба team.
 */
interface PlayerTrainingModelParser : ModelParser<PlayerTraining> {

    /**
     * The club the parsed trainings belong to.
     */
    var team: Team
}
