/*
 * Creates the FederationRepository implementation on request, handing it the shared HttpClient
 * that the Koin scope resolves.
 */
package ru.cydatra.shared.di

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.data.repository.FederationRepositoryImpl
import ru.cydatra.shared.domain.repository.FederationRepository

/**
 * The object is internal, so only this module can register or invoke it.
 */
internal object FederationRepositoryDefinition : Function2<Scope, ParametersHolder, FederationRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): FederationRepository = FederationRepositoryImpl(
        single.get<HttpClient>()
    )
}
