/*
 * Turns screen requests for team data into one-shot events. Each public method shows the loading
 * indicator and launches a coroutine in modelScope. The coroutine calls one or more use cases,
 * hides the indicator and sends a TeamEvent into a private channel, which the UI reads through
 * events. Results leave only as events, so the class holds no screen state apart from that
 * channel. Team loading chains two calls, first the team and then its players by id, and
 * loadTeamInfo and updatePlayers handle a failed player lookup differently.
 */
package ru.cydatra.android.presentation.viewmodel.team

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.mapper.TeamMapper
import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase
import ru.cydatra.android.domain.usecase.LoadPlayerTrainingsUseCase
import ru.cydatra.android.domain.usecase.LoadPlayersByIdsUseCase
import ru.cydatra.android.domain.usecase.LoadSponsorHistoryUseCase
import ru.cydatra.android.domain.usecase.LoadStaffListUseCase
import ru.cydatra.android.domain.usecase.LoadStructuresUseCase
import ru.cydatra.android.domain.usecase.LoadTableByTeamUseCase
import ru.cydatra.android.domain.usecase.UpdateAllTeamPlayersUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.team.TeamEvent
import ru.cydatra.shared.domain.usecase.LoadTeamUseCase

/**
 * ViewModel для экранов команды
 */
@HiltViewModel
class TeamViewModel @Inject constructor(
    private val loadStaffListUseCase: LoadStaffListUseCase,
    private val loadPlayerTrainingsUseCase: LoadPlayerTrainingsUseCase,
    private val loadSponsorHistoryUseCase: LoadSponsorHistoryUseCase,
    private val loadTableUseCase: LoadTableByTeamUseCase,
    private val loadCupInfoUseCase: LoadCupInfoUseCase,
    private val loadStructuresUseCase: LoadStructuresUseCase,
    private val loadTeamUseCase: LoadTeamUseCase,
    private val updateAllTeamPlayersUseCase: UpdateAllTeamPlayersUseCase,
    private val loadPlayersByIdsUseCase: LoadPlayersByIdsUseCase
) : BaseViewModel() {

    /**
     * Created with no buffer, so send suspends until a collector takes the event. Events sent
     * while nothing collects wait in their coroutines instead of being dropped, and each event
     * reaches only one collector of the flow.
     */
    private val mutableEvents = Channel<TeamEvent>()
    val events: Flow<TeamEvent> = mutableEvents.receiveAsFlow()

    fun loadStaffList(teamId: Int) {
        // Shown on the caller's thread before the coroutine starts. Every success and failure
        // branch in this class hides it before sending, so the screen receives each event with the
        // indicator already cleared.
        showLoading()
        modelScope.launch {
            val result = loadStaffListUseCase(teamId)
            result.onSuccess { staffList ->
                hideLoading()
                mutableEvents.send(TeamEvent.StaffResult(staffList))
            }
            result.onFailure { error ->
                hideLoading()
                mutableEvents.send(TeamEvent.Error(error.toException()))
            }
        }
    }

    fun loadPlayerTraining(team: Team) {
        showLoading()
        modelScope.launch {
            val result = loadPlayerTrainingsUseCase(team)
            result.onSuccess { playerTraining ->
                hideLoading()
                mutableEvents.send(TeamEvent.PlayerTrainingResult(playerTraining))
            }
            result.onFailure { error ->
                hideLoading()
                mutableEvents.send(TeamEvent.Error(error.toException()))
            }
        }
    }

    fun loadSponsorHistory() {
        showLoading()
        modelScope.launch {
            val result = loadSponsorHistoryUseCase()
            result.onSuccess { history ->
                hideLoading()
                mutableEvents.send(TeamEvent.SponsorHistoryResult(history))
            }
            result.onFailure { error ->
                hideLoading()
                mutableEvents.send(TeamEvent.Error(error.toException()))
            }
        }
    }

    fun loadTableByTeam(team: Team) {
        showLoading()
        modelScope.launch {
            // Only the team id is passed, so the other fields of the Team argument play no part in
            // the table lookup.
            val result = loadTableUseCase(team.id)
            result.onSuccess { table ->
                hideLoading()
                mutableEvents.send(TeamEvent.TableResult(table))
            }
            result.onFailure { error ->
                hideLoading()
                mutableEvents.send(TeamEvent.Error(error.toException()))
            }
        }
    }

    fun loadCupInfo(team: Team, season: Int) {
        showLoading()
        modelScope.launch {
            // Passes the ordinal of the team's country, so the value depends on the declaration
            // order of that enum. A country declared third is sent as 2, and reordering the
            // constants changes which country is requested.
            val result = loadCupInfoUseCase(team.country.ordinal, season)
            result.onSuccess { cupInfo ->
                hideLoading()
                mutableEvents.send(TeamEvent.CupInfoResult(cupInfo))
            }
            result.onFailure { error ->
                hideLoading()
                mutableEvents.send(TeamEvent.Error(error.toException()))
            }
        }
    }

    fun loadStructures(teamId: Int) {
        showLoading()
        modelScope.launch {
            val result = loadStructuresUseCase(teamId)
            result.onSuccess { structures ->
                hideLoading()
                mutableEvents.send(TeamEvent.StructureListResult(structures))
            }
            result.onFailure { error ->
                hideLoading()
                mutableEvents.send(TeamEvent.Error(error.toException()))
            }
        }
    }

    fun loadTeamInfo(teamId: Int) {
        showLoading()
        modelScope.launch {
            val teamResult = loadTeamUseCase(teamId)
            teamResult.onSuccess { sharedTeam ->
                if (sharedTeam.players.isEmpty()) {
                    val oldTeam = TeamMapper.toOldModel(sharedTeam, emptyList())
                    hideLoading()
                    mutableEvents.send(TeamEvent.TeamResult(oldTeam))
                } else {
                    val playersResult = loadPlayersByIdsUseCase(sharedTeam.players)
                    playersResult.onSuccess { players ->
                        val oldTeam = TeamMapper.toOldModel(sharedTeam, players)
                        hideLoading()
                        mutableEvents.send(TeamEvent.TeamResult(oldTeam))
                    }
                    // A failed player lookup is not reported. The team is still sent as
                    // TeamResult, only with no players, so the screen can still show the team
                    // itself.
                    playersResult.onFailure {
                        val oldTeam = TeamMapper.toOldModel(sharedTeam, emptyList())
                        hideLoading()
                        mutableEvents.send(TeamEvent.TeamResult(oldTeam))
                    }
                }
            }
            teamResult.onFailure { error ->
                hideLoading()
                // Only a failure to load the team itself ends here. It uses TeamError rather than
                // the generic Error event, so the screen can tell it apart from other failures.
                mutableEvents.send(TeamEvent.TeamError(error.toException()))
            }
        }
    }

    fun updatePlayers(team: Team) {
        // When the given team has no players, the player ids are fetched from a fresh team load.
        // When it already has players, they go to the bulk update use case instead.
        if (team.players.isEmpty()) {
            showLoading()
            modelScope.launch {
                val teamResult = loadTeamUseCase(team.id)
                teamResult.onSuccess { sharedTeam ->
                    if (sharedTeam.players.isEmpty()) {
                        // The loaded team has no players either, so success is reported with
                        // nothing changed.
                        hideLoading()
                        mutableEvents.send(TeamEvent.UpdatePlayersResult)
                    } else {
                        val playersResult = loadPlayersByIdsUseCase(sharedTeam.players)
                        playersResult.onSuccess { players ->
                            team.players = players
                            hideLoading()
                            mutableEvents.send(TeamEvent.UpdatePlayersResult)
                        }
                        // Unlike loadTeamInfo, a failed player lookup here is reported as an Error
                        // event rather than hidden.
                        playersResult.onFailure { error ->
                            hideLoading()
                            mutableEvents.send(TeamEvent.Error(error.toException()))
                        }
                    }
                }
                teamResult.onFailure { error ->
                    hideLoading()
                    mutableEvents.send(TeamEvent.Error(error.toException()))
                }
            }
        } else {
            showLoading()
            modelScope.launch {
                // The use case receives the whole team. The success event again carries no data,
                // so any result is visible only through what the use case does with the team.
                val result = updateAllTeamPlayersUseCase(team)
                result.onSuccess {
                    hideLoading()
                    mutableEvents.send(TeamEvent.UpdatePlayersResult)
                }
                result.onFailure { error ->
                    hideLoading()
                    mutableEvents.send(TeamEvent.Error(error.toException()))
                }
            }
        }
    }
}
