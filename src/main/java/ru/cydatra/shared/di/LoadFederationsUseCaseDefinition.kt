/*
 * Builds a LoadFederationsUseCase from the FederationRepository in the scope; the declared result
 * is Any, so callers get no static type.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.FederationRepository
import ru.cydatra.shared.domain.usecase.LoadFederationsUseCase

object LoadFederationsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = LoadFederationsUseCase(single.get<FederationRepository>())
}
