/*
 * Creates a SignInUseCase by resolving the AuthRepository registered in the Koin scope passed as
 * single.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.AuthRepository
import ru.cydatra.shared.domain.usecase.SignInUseCase

object SignInUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = SignInUseCase(single.get<AuthRepository>())
}
