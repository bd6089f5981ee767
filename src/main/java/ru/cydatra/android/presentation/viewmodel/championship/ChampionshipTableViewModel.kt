package ru.cydatra.android.presentation.viewmodel.championship

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadServerStateUseCase
import ru.cydatra.android.domain.usecase.LoadTableByFederationUseCase
import ru.cydatra.android.domain.usecase.LoadTableByTeamUseCase
import ru.cydatra.android.domain.usecase.LoadTableFromHtmlUseCase
import ru.cydatra.android.domain.usecase.LoadTableUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.tournament.tables.Table
import ru.cydatra.android.presentation.model.championship.ChampionshipTableEvent
import ru.cydatra.android.presentation.view.championship.ChampionshipTableActivity
import timber.log.Timber

@HiltViewModel
class ChampionshipTableViewModel @Inject constructor(
	private val loadTableByTeamUseCase: LoadTableByTeamUseCase,
	private val loadTableByFederationUseCase: LoadTableByFederationUseCase,
	private val loadTableUseCase: LoadTableUseCase,
	private val loadTableFromHtmlUseCase: LoadTableFromHtmlUseCase,
	private val loadServerStateUseCase: LoadServerStateUseCase,
) : BaseViewModel() {

	/**
	 * Holds the last table sent as TableResult; a null result leaves the earlier value in place.
	 */
	var table: Table? = null

	/**
	 * Channel() is rendezvous, so each send suspends the loading coroutine until a collector takes
	 * the event; receiveAsFlow hands each event to one collector only.
	 */
	private val mutableEvents = Channel<ChampionshipTableEvent>()
	val events: Flow<ChampionshipTableEvent> = mutableEvents.receiveAsFlow()

	override fun init(args: Bundle) {
		// A missing key yields -1; any id of zero or below counts as absent, and then init starts
		// no load, shows no loading and sends no event.
		val teamId = args.getInt(ChampionshipTableActivity.DATA_KEY_TEAM_ID, -1)
		val federationId = args.getInt(ChampionshipTableActivity.DATA_KEY_FEDERATION_ID, -1)
		// Only load if we have at least one valid ID
		if (teamId > 0 || federationId > 0) {
			loadTable(teamId, federationId)
		}
	}

	/**
	 * Fallback order: team, then federation, then the Pry2 chain (load endpoint, API, HTML page).
	 * Every branch that ends the chain calls hideLoading once.
	 */
	fun loadTable(teamId: Int, federationId: Int) {
		showLoading()

		modelScope.launch {
			// First, try to load by team_id if available
			if (teamId > 0) {
				loadTableByTeamUseCase(teamId)
					.onSuccess {
						if (it != null) {
							hideLoading()
							table = it
							mutableEvents.send(ChampionshipTableEvent.TableResult(it))
						} else {
							Timber.d("Table not found by team_id, trying federation_id: $federationId")
							// If team_id lookup failed, try by federation_id
							if (federationId > 0) {
								loadTableByFederation(federationId)
							} else {
								hideLoading()
								mutableEvents.send(ChampionshipTableEvent.TableResult(table = null))
							}
						}
					}
					.onFailure { error ->
						Timber.e(error, "Failed to load table by team_id, trying federation_id")
						// If team_id lookup failed, try by federation_id
						if (federationId > 0) {
							// Failures along the chain are only logged; an Error event is sent
							// only when no later step is left.
							loadTableByFederation(federationId)
						} else {
							hideLoading()
							mutableEvents.send(ChampionshipTableEvent.Error(error.toException()))
						}
					}
			} else if (federationId > 0) {
				// If no team_id, go directly to federation_id
				loadTableByFederation(federationId)
			} else {
				// No valid IDs
				hideLoading()
				mutableEvents.send(ChampionshipTableEvent.Error(Exception("Neither team_id nor federation_id provided")))
			}
		}
	}

	/**
	 * A null table or a failure here sends no event; both go on to tryLoadPry2 with no season or
	 * round.
	 */
	private suspend fun loadTableByFederation(federationId: Int) {
		loadTableByFederationUseCase(federationId)
			.onSuccess {
				if (it != null) {
					// Table found, but check tournament name
					val tournament = it.tournament
					// "Pry2" also starts with "Pry", so the second test keeps a Pry2 table from
					// re-entering the Pry2 chain: "Pry1" goes on to Pry2, while "Pry2" is shown.
					Timber.d("Loaded table tournament: $tournament")
					
					// Check if it's Pry (Primera) - need to check Pry2 (Intermedia)
					if (tournament != null && tournament.startsWith("Pry") && !tournament.startsWith("Pry2")) {
						Timber.d("Table is Pry (Primera), trying Pry2 (Intermedia)")
						// Try to load Pry2 table with season and round of the loaded table
						tryLoadPry2(it.season, it.round, federationId)
					} else {
						// Table found and it's not Pry, show it
						hideLoading()
						table = it
						mutableEvents.send(ChampionshipTableEvent.TableResult(it))
					}
				} else {
					Timber.d("Table not found by federation_id, trying Pry2")
					// Table not found, try Pry2 as fallback
					tryLoadPry2(null, null, federationId)
				}
			}
			.onFailure { error ->
				Timber.e(error, "Failed to load table by federation_id, trying Pry2")
				// If federation_id lookup failed, try Pry2 as fallback
				tryLoadPry2(null, null, federationId)
			}
	}

	/**
	 * season and round are null when the federation lookup gave no table; season then comes from
	 * server state, or 40 if that call fails, and round falls back to 28.
	 */
	private suspend fun tryLoadPry2(season: Int?, round: Int?, federationId: Int) {
		// Get season and round - use defaults if not available
		val currentSeason = season ?: loadServerStateUseCase(CydatraApplication.language.value)
			.getOrNull()?.season ?: 40
		val currentRound = round ?: 28 // Default round
		
		Timber.d("Trying to load Pry2 table: season=$currentSeason, round=$currentRound")
		
		// Try to load Pry2 via load endpoint
		loadTableFromHtmlUseCase.invokeFromLoadEndpoint(currentRound, "Pry2", currentSeason)
			.onSuccess { pry2Table ->
				if (pry2Table != null) {
					hideLoading()
					table = pry2Table
					mutableEvents.send(ChampionshipTableEvent.TableResult(pry2Table))
				} else {
					// If nothing was found, try via API
					Timber.d("Pry2 table not found via load endpoint, trying API")
					tryLoadPry2FromApi(currentSeason, currentRound, federationId)
				}
			}
			.onFailure { error ->
				Timber.e(error, "Failed to load Pry2 table via load endpoint, trying API")
				// If loading failed, try via API
				tryLoadPry2FromApi(currentSeason, currentRound, federationId)
			}
	}

	private suspend fun tryLoadPry2FromApi(season: Int, round: Int, federationId: Int) {
		// Try to load Pry2 via API
		loadTableUseCase("Pry2", season, round)
			.onSuccess { pry2Table ->
				if (pry2Table != null) {
					hideLoading()
					table = pry2Table
					mutableEvents.send(ChampionshipTableEvent.TableResult(pry2Table))
				} else {
					// If API failed, try to parse HTML page
					Timber.d("Pry2 table not found via API, trying HTML page parsing")
					tryLoadPry2FromHtmlPage(federationId)
				}
			}
			.onFailure { error ->
				Timber.e(error, "Failed to load Pry2 table via API, trying HTML page parsing")
				// If API failed, try to parse HTML page
				tryLoadPry2FromHtmlPage(federationId)
			}
	}

	/**
	 * Last step of the chain: after the federation path, only this step turns a failure into an
	 * Error event, and a null result into TableResult(null).
	 */
	private suspend fun tryLoadPry2FromHtmlPage(federationId: Int) {
		// Try to load Pry2 from HTML page
		loadTableFromHtmlUseCase(federationId, "Pry2")
			.onSuccess { pry2Table ->
				hideLoading()
				if (pry2Table != null) {
					table = pry2Table
					mutableEvents.send(ChampionshipTableEvent.TableResult(pry2Table))
				} else {
					Timber.d("Pry2 table not found in HTML page")
					mutableEvents.send(ChampionshipTableEvent.TableResult(table = null))
				}
			}
			.onFailure { error ->
				hideLoading()
				Timber.e(error, "Failed to load Pry2 table from HTML page")
				mutableEvents.send(ChampionshipTableEvent.Error(error.toException()))
			}
	}
}
