/*
 * Produces the PressConferenceRepository implementation from the scope's HttpClient and
 * PressConferenceParser, exposing it through the repository interface.
 */
package ru.cydatra.shared.di

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.data.repository.PressConferenceRepositoryImpl
import ru.cydatra.shared.domain.modelparser.PressConferenceParser
import ru.cydatra.shared.domain.repository.PressConferenceRepository

internal object PressConferenceRepositoryDefinition : Function2<Scope, ParametersHolder, PressConferenceRepository> {
    /**
     * Both arguments come from the same scope, so the client and the parser must be registered
     * there before this runs.
     */
    override fun invoke(single: Scope, it: ParametersHolder): PressConferenceRepository = PressConferenceRepositoryImpl(
        single.get<HttpClient>(),
        single.get<PressConferenceParser>(),
    )
}
