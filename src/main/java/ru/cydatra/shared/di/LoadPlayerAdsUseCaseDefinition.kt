/*
 * Builds a LoadPlayerAdsUseCase on demand from the PlayerAdRepository registered in the scope that
 * Koin passes in.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.PlayerAdRepository
import ru.cydatra.shared.domain.usecase.LoadPlayerAdsUseCase

object LoadPlayerAdsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = LoadPlayerAdsUseCase(single.get<PlayerAdRepository>())
}
