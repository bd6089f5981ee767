/*
 * Supplies the PlayerAdRepository implementation, built around the HttpClient that the scope
 * resolves, to the dependency container.
 */
package ru.cydatra.shared.di

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.data.repository.PlayerAdRepositoryImpl
import ru.cydatra.shared.domain.repository.PlayerAdRepository

/**
 * Internal visibility keeps this factory inside the module.
 */
internal object PlayerAdRepositoryDefinition : Function2<Scope, ParametersHolder, PlayerAdRepository> {
    override fun invoke(single: Scope, it: ParametersHolder): PlayerAdRepository = PlayerAdRepositoryImpl(
        single.get<HttpClient>()
    )
}
