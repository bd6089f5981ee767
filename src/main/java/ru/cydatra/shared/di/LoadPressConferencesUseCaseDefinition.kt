/*
 * Assembles a LoadPressConferencesUseCase by fetching the PressConferenceRepository from the given
 * scope, so that repository must be registered first.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.PressConferenceRepository
import ru.cydatra.shared.domain.usecase.LoadPressConferencesUseCase

object LoadPressConferencesUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = LoadPressConferencesUseCase(single.get<PressConferenceRepository>())
}
