/*
 * Builds the Koin dependency graph shared by the app: one HTTP client, two parsers, the
 * repositories and the use cases, each registered as a singleton. Use cases are built by
 * constructor reference, so Koin fills their parameters from the other definitions here or from
 * other loaded modules. Resolution is lazy, so the order of definitions inside the block does not
 * matter, but every type a constructor asks for must be registered somewhere before that use case
 * is first requested.
 */
package ru.cydatra.shared.di

import io.ktor.client.HttpClient
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import ru.cydatra.shared.domain.modelparser.NewsParser
import ru.cydatra.shared.domain.modelparser.PressConferenceParser
import ru.cydatra.shared.domain.repository.AuthRepository
import ru.cydatra.shared.domain.repository.FederationRepository
import ru.cydatra.shared.domain.repository.GenerationRepository
import ru.cydatra.shared.domain.repository.ManagerRepository
import ru.cydatra.shared.domain.repository.MatchRepository
import ru.cydatra.shared.domain.repository.NewsRepository
import ru.cydatra.shared.domain.repository.PlayerAdRepository
import ru.cydatra.shared.domain.repository.PlayerRepository
import ru.cydatra.shared.domain.repository.PressConferenceRepository
import ru.cydatra.shared.domain.repository.ServerStateRepository
import ru.cydatra.shared.domain.repository.TeamRepository
import ru.cydatra.shared.domain.repository.TournamentRepository
import ru.cydatra.shared.domain.usecase.EditManagerFieldUseCase
import ru.cydatra.shared.domain.usecase.LoadFederationsUseCase
import ru.cydatra.shared.domain.usecase.LoadFreeTeamsUseCase
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase
import ru.cydatra.shared.domain.usecase.LoadNewsUseCase
import ru.cydatra.shared.domain.usecase.LoadPlayerAdsUseCase
import ru.cydatra.shared.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.shared.domain.usecase.LoadPressConferencesUseCase
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase
import ru.cydatra.shared.domain.usecase.LoadTeamUseCase
import ru.cydatra.shared.domain.usecase.SignInUseCase
import ru.cydatra.shared.domain.usecase.TakeTeamUseCase

/**
 * Each call returns a new Module object, so the caller decides when and how often it is loaded
 * into Koin.
 */
fun sharedModule() =
    module {
        // The explicit type argument registers the instance under HttpClient, so code asking for
        // that type gets this same object.
        single<HttpClient> { createHttpClient() }
        single<NewsParser> { createNewsParser() }
        single<PressConferenceParser> { createPressConferenceParser() }

        // Each repository is bound to its interface type, not to whatever concrete class its
        // create function returns, so injection must request the interface.
        single<AuthRepository> { createAuthRepository() }
        single<ServerStateRepository> { createServerStateRepository() }
        single<FederationRepository> { createFederationRepository() }
        single<NewsRepository> { createNewsRepository() }
        single<PlayerAdRepository> { createPlayerAdRepository() }
        single<PressConferenceRepository> { createPressConferenceRepository() }
        single<TeamRepository> { createTeamRepository() }
        single<ManagerRepository> { createManagerRepository() }
        single<PlayerRepository> { createPlayerRepository() }
        single<MatchRepository> { createMatchRepository() }
        single<TournamentRepository> { createTournamentRepository() }
        single<GenerationRepository> { createGenerationRepository() }

        // singleOf calls the constructor with get() for every parameter; a type with no binding
        // fails when this use case is first resolved, not when the module loads.
        singleOf(::SignInUseCase)
        singleOf(::LoadServerStateUseCase)
        singleOf(::LoadFederationsUseCase)
        singleOf(::LoadNewsUseCase)
        singleOf(::LoadPlayerAdsUseCase)
        singleOf(::LoadPressConferencesUseCase)
        singleOf(::LoadPressConferenceUseCase)
        singleOf(::LoadFreeTeamsUseCase)
        singleOf(::LoadTeamUseCase)
        singleOf(::TakeTeamUseCase)
        singleOf(::LoadManagerUseCase)
        singleOf(::EditManagerFieldUseCase)
    }
