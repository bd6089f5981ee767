/*
 * Constructs the NewsRepository implementation for the container from two scoped dependencies, the
 * HTTP client and the news parser.
 */
package ru.cydatra.shared.di

import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.data.repository.NewsRepositoryImpl
import ru.cydatra.shared.domain.modelparser.NewsParser
import ru.cydatra.shared.domain.repository.NewsRepository

internal object NewsRepositoryDefinition : Function2<Scope, ParametersHolder, NewsRepository> {
    /**
     * Each call resolves both dependencies again, and their order here must match the
     * NewsRepositoryImpl constructor.
     */
    override fun invoke(single: Scope, it: ParametersHolder): NewsRepository = NewsRepositoryImpl(
        single.get<HttpClient>(),
        single.get<NewsParser>(),
    )
}
