/*
 * Runs the app's startup loading chain, filling a fresh SessionData one step at a time and
 * publishing progress states and a final result code. Guest startup begins at the server state,
 * while credential startup signs in first and then joins the same chain. Each step launches a
 * coroutine in viewModelScope, maps the shared model to the app model, stores it in sessionData
 * and calls the next handler; any failure emits a RESULT_ code and ends the chain there. Later
 * steps read what earlier ones stored, and isAuthMode chooses after the press conferences whether
 * the manager, team and generation are loaded. The finished session is stored on the application
 * object before RESULT_SUCCESS is emitted.
 */
package ru.cydatra.android.presentation.viewmodel.auth

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.threeten.bp.OffsetDateTime

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.data.mapper.FederationMapper
import ru.cydatra.android.data.mapper.ManagerMapper
import ru.cydatra.android.data.mapper.NewsMapper
import ru.cydatra.android.data.mapper.PlayerAdMapper
import ru.cydatra.android.data.mapper.PressConferenceMapper
import ru.cydatra.android.data.mapper.SharedModelMapper
import ru.cydatra.android.data.mapper.TeamMapper
import ru.cydatra.android.domain.model.AuthResult
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.domain.usecase.LoadGameYearUseCase
import ru.cydatra.android.domain.usecase.LoadGenerationUseCase
import ru.cydatra.android.domain.usecase.LoadPlayersByIdsUseCase
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.auth.Auth
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.generation.Generation
import ru.cydatra.android.model.news.News
import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.tournament.GameYear
import ru.cydatra.shared.domain.model.NewsMode
import ru.cydatra.shared.domain.usecase.LoadFederationsUseCase
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase
import ru.cydatra.shared.domain.usecase.LoadNewsUseCase
import ru.cydatra.shared.domain.usecase.LoadPlayerAdsUseCase
import ru.cydatra.shared.domain.usecase.LoadPressConferencesUseCase
import ru.cydatra.shared.domain.usecase.LoadServerStateUseCase
import ru.cydatra.shared.domain.usecase.LoadTeamUseCase
import ru.cydatra.shared.domain.usecase.SignInUseCase

import timber.log.Timber

/**
 * ViewModel для управления процессом загрузки данных при запуске приложения.
 * Использует UseCase'ы из модуля shared и конвертирует shared модели в Old модели
 * для совместимости с существующим кодом.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val signInUseCase: SignInUseCase,
    private val loadServerStateUseCase: LoadServerStateUseCase,
    private val loadGameYearUseCase: LoadGameYearUseCase,
    private val loadNewsUseCase: LoadNewsUseCase,
    private val loadPlayerAdsUseCase: LoadPlayerAdsUseCase,
    private val loadFederationsUseCase: LoadFederationsUseCase,
    private val loadPressConferencesUseCase: LoadPressConferencesUseCase,
    private val loadManagerUseCase: LoadManagerUseCase,
    private val loadTeamUseCase: LoadTeamUseCase,
    private val loadGenerationUseCase: LoadGenerationUseCase,
    private val loadPlayersByIdsUseCase: LoadPlayersByIdsUseCase
) : ViewModel() {

    /**
     * Codes emitted through startupResult; apart from these, the flow only holds -1, the "no
     * outcome yet" value set at the start of each startup call.
     */
    companion object {
        const val RESULT_SUCCESS = 0
        const val RESULT_WRONG_PASSWORD = 2
        const val RESULT_IOEXCEPTION = 3
        const val RESULT_NO_INTERNET = 4
    }

    /**
     * Replaced by a new instance in each startup call that passes the internet check, and every
     * handler dereferences it with !!, so no handler may run before a startup call has set it.
     */
    private var sessionData: SessionData? = null

    /**
     * Auth is the initial value, so the guest path, which never emits Auth, starts from it anyway.
     * A full authorized run then moves through LoadingServerState, LoadingNews, LoadingAds,
     * LoadingFederations, LoadingPressConferences, LoadingManager, LoadingTeam and
     * LoadingGenerator.
     */
    private val _progressStates = MutableStateFlow<SessionData.States>(SessionData.States.Auth)
    val progressStates: StateFlow<SessionData.States> = _progressStates.asStateFlow()

    /**
     * -1 means no outcome yet and matches none of the RESULT_ codes. StateFlow skips a value equal
     * to the current one, so each startup call resets it to -1 first and a repeated identical code,
     * such as a second RESULT_NO_INTERNET, still notifies collectors.
     */
    private val _startupResult = MutableStateFlow(-1)
    val startupResult: StateFlow<Int> = _startupResult.asStateFlow()

    /**
     * Set by whichever startup overload ran last; onLoadPressConferencesCompleted reads it to
     * choose between the manager branch and the free-teams branch.
     */
    private var isAuthMode = false

    /**
     * Запускает процесс загрузки данных в режиме гостя (без авторизации).
     */
    fun startup() {
        isAuthMode = false
        _startupResult.value = -1
        // With no connection, only the result code is emitted: sessionData and progressStates keep
        // whatever the previous run left.
        if (!AndroidUtils.isInternetAvailable()) {
            _startupResult.tryEmit(RESULT_NO_INTERNET)
        } else {
            sessionData = SessionData()
            _progressStates.tryEmit(SessionData.States.LoadingServerState)
            
            viewModelScope.launch {
                // The language is read when the request starts, so changing it mid-chain affects
                // only the steps that begin afterwards.
                val serverStateResult = loadServerStateUseCase(language = CydatraApplication.language.value)
                serverStateResult
                    .onSuccess { sharedServerState ->
                        val serverState = SharedModelMapper.toOldModel(sharedServerState)
                        onLoadServerStateCompleted(serverState)
                    }
                    .onFailure { throwable ->
                        Timber.e(throwable)
                        _startupResult.tryEmit(RESULT_IOEXCEPTION)
                    }
            }
        }
    }

    /**
     * Запускает процесс авторизации с указанными учетными данными.
     */
    fun startup(login: String, password: String) {
        // Makes the chain continue past the press conferences into the manager, team and
        // generation steps.
        isAuthMode = true
        _startupResult.value = -1
        if (!AndroidUtils.isInternetAvailable()) {
            _startupResult.tryEmit(RESULT_NO_INTERNET)
        } else {
            sessionData = SessionData()
            _progressStates.tryEmit(SessionData.States.Auth)
            
            viewModelScope.launch {
                // Выполняем аутентификацию через старый Auth
                withContext(Dispatchers.IO) {
                    try {
                        // Fills the just-created sessionData on the IO dispatcher. Any exception
                        // is only logged, so the chain always goes on to signInUseCase, whose
                        // result alone decides whether startup continues.
                        Auth.signIn(sessionData!!, login, password)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                
                // Runs after withContext returns, so the call above has finished before this
                // request starts.
                val authResult = signInUseCase(login, password)
                authResult
                    .onSuccess { sharedAuthResult ->
                        val authResultOld = SharedModelMapper.toOldModel(sharedAuthResult)
                        onSignInCompleted(authResultOld)
                    }
                    .onFailure { throwable ->
                        Timber.e(throwable)
                        // Every failure of the sign-in request, whatever its cause, is reported as
                        // RESULT_WRONG_PASSWORD rather than RESULT_IOEXCEPTION.
                        _startupResult.tryEmit(RESULT_WRONG_PASSWORD)
                    }
            }
        }
    }

    /**
     * Cancels the running startup chain. A step cut off this way ends as a failure and may still
     * publish its code.
     */
    fun cancelStartup() {
        viewModelScope.coroutineContext.cancelChildren()
    }

    private fun onSignInCompleted(result: AuthResult) {
        // Any nonzero error in the mapped result counts as rejected credentials; only 0 lets the
        // chain continue.
        if (result.error != 0) {
            _startupResult.tryEmit(RESULT_WRONG_PASSWORD)
        } else {
            Timber.d("auth result = $result")
            _progressStates.tryEmit(SessionData.States.LoadingServerState)
            
            // Same server-state request and handling as in the guest startup, so both modes meet
            // at onLoadServerStateCompleted.
            viewModelScope.launch {
                val serverStateResult = loadServerStateUseCase(language = CydatraApplication.language.value)
                serverStateResult
                    .onSuccess { sharedServerState ->
                        val serverState = SharedModelMapper.toOldModel(sharedServerState)
                        onLoadServerStateCompleted(serverState)
                    }
                    .onFailure { throwable ->
                        Timber.e(throwable)
                        _startupResult.tryEmit(RESULT_IOEXCEPTION)
                    }
            }
        }
    }

    private fun onLoadServerStateCompleted(result: ServerState) {
        Timber.d("serverState = $result")
        // Must be stored here: onLoadTeamCompleted later passes serverState with !! to the
        // generation request.
        sessionData!!.serverState = result
        
        viewModelScope.launch {
            // The year comes from the device clock when this step runs. No progress state is
            // emitted for this step, so observers still see LoadingServerState while it loads.
            val gameYearResult = loadGameYearUseCase(OffsetDateTime.now().year)
            gameYearResult
                .onSuccess { sharedGameYear ->
                    onLoadGameYearCompleted(sharedGameYear)
                }
                .onFailure { throwable ->
                    Timber.e(throwable)
                    _startupResult.tryEmit(RESULT_IOEXCEPTION)
                }
        }
    }

    private fun onLoadGameYearCompleted(result: GameYear) {
        Timber.d("gameYear = $result")
        // The game year is stored as returned by the use case, with no mapper, unlike the other
        // steps.
        sessionData!!.gameYear = result
        _progressStates.tryEmit(SessionData.States.LoadingNews)
        
        viewModelScope.launch {
            // Asks for the first page, from offset 0, of project news.
            val newsResult = loadNewsUseCase(
                start = 0,
                mode = NewsMode.NEWS_PROJECT
            )
            newsResult
                .onSuccess { sharedNews ->
                    val news = NewsMapper.toOldModels(sharedNews)
                    onLoadNewsCompleted(news)
                }
                .onFailure { throwable ->
                    Timber.e(throwable)
                    _startupResult.tryEmit(RESULT_IOEXCEPTION)
                }
        }
    }

    private fun onLoadNewsCompleted(result: List<News>) {
        Timber.d("news = $result")
        // The mapped list replaces projectNews on the session, even if it is empty; an empty list
        // is not treated as a failure.
        sessionData!!.projectNews = result
        _progressStates.tryEmit(SessionData.States.LoadingAds)
        
        viewModelScope.launch {
            val adsResult = loadPlayerAdsUseCase(1)
            adsResult
                .onSuccess { sharedAds ->
                    val ads = PlayerAdMapper.toOldModels(sharedAds)
                    onLoadPlayerAdsCompleted(ads)
                }
                .onFailure { throwable ->
                    Timber.e(throwable)
                    _startupResult.tryEmit(RESULT_IOEXCEPTION)
                }
        }
    }

    private fun onLoadPlayerAdsCompleted(result: List<PlayerAd>) {
        Timber.d("playerAds = $result")
        // Stored before the federations request, so a later failure still leaves the ads on this
        // session object.
        sessionData!!.playerAds = result
        _progressStates.tryEmit(SessionData.States.LoadingFederations)
        
        viewModelScope.launch {
            val federationsResult = loadFederationsUseCase(
                language = CydatraApplication.language.value
            )
            federationsResult
                .onSuccess { sharedFederations ->
                    val federations = FederationMapper.toOldModels(sharedFederations)
                    onLoadFederationsCompleted(federations)
                }
                .onFailure { throwable ->
                    Timber.e(throwable)
                    _startupResult.tryEmit(RESULT_IOEXCEPTION)
                }
        }
    }

    private fun onLoadFederationsCompleted(result: List<Federation>) {
        Timber.d("federations = $result")
        sessionData!!.federations = result
        _progressStates.tryEmit(SessionData.States.LoadingPressConferences)
        
        viewModelScope.launch {
            // Requests the first page, from offset 0, in the current language.
            val pressConferencesResult = loadPressConferencesUseCase(
                start = 0,
                language = CydatraApplication.language.value
            )
            pressConferencesResult
                .onSuccess { sharedPressConferences ->
                    val pressConferences = PressConferenceMapper.toOldModels(sharedPressConferences)
                    onLoadPressConferencesCompleted(pressConferences)
                }
                .onFailure { throwable ->
                    Timber.e(throwable)
                    _startupResult.tryEmit(RESULT_IOEXCEPTION)
                }
        }
    }

    private fun onLoadPressConferencesCompleted(result: List<PressConference>) {
        Timber.d("press conferences = $result")
        sessionData!!.conferences = result
        
        // Guest runs end here without a manager, team or generation, so those fields on the saved
        // session stay as SessionData() created them.
        if (isAuthMode) {
            _progressStates.tryEmit(SessionData.States.LoadingManager)
            
            viewModelScope.launch {
                val managerResult = loadManagerUseCase()
                managerResult
                    .onSuccess { sharedManager ->
                        val manager = ManagerMapper.toOldModel(sharedManager)
                        onLoadManagerCompleted(manager)
                    }
                    .onFailure { throwable ->
                        Timber.e(throwable)
                        _startupResult.tryEmit(RESULT_IOEXCEPTION)
                    }
            }
        } else {
            _progressStates.tryEmit(SessionData.States.LoadingFreeTeams)
            // The free-teams state is emitted, but no request is made: the list is set to empty
            // and the session is saved straight away.
            sessionData!!.freeTeams = arrayListOf()
            onSaveSessionData()
        }
    }

    /**
     * The session is put on the application object before RESULT_SUCCESS is emitted, so collectors
     * that react to success already find it there. This assumes myAppContext is a
     * CydatraApplication; otherwise the cast throws.
     */
    private fun onSaveSessionData() {
        (CydatraApplication.myAppContext as CydatraApplication).sessionData = sessionData!!
        _startupResult.tryEmit(RESULT_SUCCESS)
    }

    private fun onLoadManagerCompleted(manager: ru.cydatra.android.model.manager.Manager) {
        Timber.d("manager = $manager")
        sessionData!!.manager = manager
        _progressStates.tryEmit(SessionData.States.LoadingTeam)
        
        // Маппим Shared Team в Old Team и загружаем игроков для создания полной команды
        viewModelScope.launch {
            val teamResult = loadTeamUseCase(-1)
            teamResult
                .onSuccess { sharedTeam ->
                    if (sharedTeam.players.isEmpty()) {
                        // Если нет игроков, создаем команду без игроков
                        val team = TeamMapper.toOldModel(sharedTeam, emptyList())
                        onLoadTeamCompleted(team)
                    } else {
                        // Загружаем игроков через UseCase
                        val playersResult = loadPlayersByIdsUseCase(sharedTeam.players)
                        playersResult
                            .onSuccess { players ->
                                val team = TeamMapper.toOldModel(sharedTeam, players)
                                onLoadTeamCompleted(team)
                            }
                            .onFailure { throwable ->
                                Timber.e(throwable, "Failed to load players, creating team without players")
                                // В случае ошибки создаем команду без игроков
                                val team = TeamMapper.toOldModel(sharedTeam, emptyList())
                                onLoadTeamCompleted(team)
                            }
                    }
                }
                .onFailure { throwable ->
                    Timber.e(throwable)
                    // Having no team ends the run like a guest run: empty free teams, session
                    // saved and RESULT_SUCCESS, without loading a generation. Any other failure
                    // ends the chain with RESULT_IOEXCEPTION.
                    if (throwable is NoTeamException) {
                        _progressStates.tryEmit(SessionData.States.LoadingFreeTeams)
                        sessionData!!.freeTeams = arrayListOf()
                        onSaveSessionData()
                    } else {
                        _startupResult.tryEmit(RESULT_IOEXCEPTION)
                    }
                }
        }
    }

    private fun onLoadTeamCompleted(team: Team) {
        Timber.d("team = $team")
        sessionData!!.team = team
        _progressStates.tryEmit(SessionData.States.LoadingGenerator)
        
        viewModelScope.launch {
            // serverState was set in onLoadServerStateCompleted, and team was assigned just above,
            // so both are present here in the authorized chain.
            val generationResult = loadGenerationUseCase(
                serverState = sessionData!!.serverState!!,
                team = sessionData!!.team
            )
            generationResult
                .onSuccess { generation ->
                    onLoadGenerationsCompleted(generation)
                }
                .onFailure { throwable ->
                    Timber.e(throwable)
                    _startupResult.tryEmit(RESULT_IOEXCEPTION)
                }
        }
    }

    private fun onLoadGenerationsCompleted(generation: Generation) {
        Timber.d("generation = $generation")
        sessionData!!.generation = generation
        // Last step of the authorized chain; the session is saved only after the generation is
        // stored.
        onSaveSessionData()
    }
}
