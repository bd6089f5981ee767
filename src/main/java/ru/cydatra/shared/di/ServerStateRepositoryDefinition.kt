/*
 * Creates the ServerStateRepository implementation for the container, passing it the HttpClient
 * resolved from the current scope.
 */
package ru.cydatra.shared.di

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.data.repository.ServerStateRepositoryImpl
import ru.cydatra.shared.domain.repository.ServerStateRepository

/**
 * Declared internal and typed to the repository interface rather than to Any.
 */
internal object ServerStateRepositoryDefinition : Function2<Scope, ParametersHolder, ServerStateRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): ServerStateRepository = ServerStateRepositoryImpl(
        single.get<HttpClient>()
    )
}
