/*
 * Creates a LoadManagerUseCase by resolving its ManagerRepository from the given Koin scope each
 * time it is invoked.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.ManagerRepository
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase

object LoadManagerUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * If no ManagerRepository is registered, Koin's get throws instead of returning null.
     */
    override fun invoke(single: Scope, it: ParametersHolder): Any = LoadManagerUseCase(single.get<ManagerRepository>())
}
