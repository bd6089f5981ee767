/*
 * Builds an EditManagerFieldUseCase for the dependency container by looking up the
 * ManagerRepository already registered in the supplied scope.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.ManagerRepository
import ru.cydatra.shared.domain.usecase.EditManagerFieldUseCase

object EditManagerFieldUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = EditManagerFieldUseCase(single.get<ManagerRepository>())
}
