/*
 * Builds the parser and repository instances the shared Koin module binds. Each repository builder
 * runs as an extension of the Koin Scope that resolves it. It either constructs the implementation
 * with one dependency taken from that scope by get(), or hands the scope to a *Definition object
 * with an empty parameter list. Whether an instance is shared or rebuilt on each request is
 * decided by the module that calls these builders, not here.
 */
package ru.cydatra.shared.di

import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import ru.cydatra.shared.data.repository.AuthRepositoryImpl
import ru.cydatra.shared.data.repository.GenerationRepositoryImpl
import ru.cydatra.shared.data.repository.ManagerRepositoryImpl
import ru.cydatra.shared.data.repository.MatchRepositoryImpl
import ru.cydatra.shared.data.repository.PlayerRepositoryImpl
import ru.cydatra.shared.data.repository.TeamRepositoryImpl
import ru.cydatra.shared.data.repository.TournamentRepositoryImpl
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

/*
 * Builders for the bindings of sharedModule. Each runs inside a Koin definition, so its
 * dependencies come from that scope; where a *Definition object exists, it does the building.
 */

fun createNewsParser(): NewsParser = NewsParser()

/**
 * Each call returns a new parser with no dependencies.
 */
fun createPressConferenceParser(): PressConferenceParser = PressConferenceParser()

/**
 * get() resolves the HttpClient that AuthRepositoryImpl's constructor needs from the calling
 * scope, so that client must be bound in the module first.
 */
fun Scope.createAuthRepository(): AuthRepository = AuthRepositoryImpl(get())

/**
 * The definition object gets the calling scope and no parameters, and builds the repository from
 * them.
 */
fun Scope.createServerStateRepository(): ServerStateRepository =
    ServerStateRepositoryDefinition(this, parametersOf())

fun Scope.createFederationRepository(): FederationRepository =
    FederationRepositoryDefinition(this, parametersOf())

fun Scope.createNewsRepository(): NewsRepository = NewsRepositoryDefinition(this, parametersOf())

/**
 * Built through its definition object like the other *Definition-backed repositories, not by
 * calling PlayerAdRepositoryImpl directly.
 */
fun Scope.createPlayerAdRepository(): PlayerAdRepository = PlayerAdRepositoryDefinition(this, parametersOf())

/**
 * Same pattern: the definition object receives this scope and an empty parameter list.
 */
fun Scope.createPressConferenceRepository(): PressConferenceRepository =
    PressConferenceRepositoryDefinition(this, parametersOf())

/**
 * Each of these builders takes its single constructor dependency from the scope by the type the
 * constructor declares; resolution fails if that type is not bound.
 */
fun Scope.createTeamRepository(): TeamRepository = TeamRepositoryImpl(get())

fun Scope.createManagerRepository(): ManagerRepository = ManagerRepositoryImpl(get())

fun Scope.createPlayerRepository(): PlayerRepository = PlayerRepositoryImpl(get())

fun Scope.createMatchRepository(): MatchRepository = MatchRepositoryImpl(get())

fun Scope.createTournamentRepository(): TournamentRepository = TournamentRepositoryImpl(get())

/**
 * Last of the direct builders, following the same one-dependency pattern as those above.
 */
fun Scope.createGenerationRepository(): GenerationRepository = GenerationRepositoryImpl(get())
