/*
 * Builds a LoadServerStateUseCase from the ServerStateRepository resolved through the scope; a
 * missing repository definition makes resolution fail.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.ServerStateRepository
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase

object LoadServerStateUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = LoadServerStateUseCase(single.get<ServerStateRepository>())
}
