/*
 * Builds a TakeTeamUseCase around the TeamRepository that the scope supplies, with the result
 * typed as Any.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.TeamRepository
import ru.cydatra.shared.domain.usecase.TakeTeamUseCase

object TakeTeamUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = TakeTeamUseCase(single.get<TeamRepository>())
}
