/*
 * Builds a LoadNewsUseCase around the NewsRepository that the scope resolves, returning it typed
 * only as Any.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.cydatra.shared.domain.repository.NewsRepository
import ru.cydatra.shared.domain.usecase.LoadNewsUseCase

object LoadNewsUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(single: Scope, it: ParametersHolder): Any = LoadNewsUseCase(single.get<NewsRepository>())
}
