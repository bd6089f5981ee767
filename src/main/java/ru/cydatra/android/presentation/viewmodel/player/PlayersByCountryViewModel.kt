/*
 * Loads a summary of per-country player statistics through the use case and exposes it to the
 * screen as two state flows: the raw summary and a sorted copy of its country list. The sorted
 * list is rebuilt from the stored summary whenever the data arrives or the sort mode changes.
 * One-off actions (load finished, load error, navigation requests) go out through a single event
 * channel. Loading starts from init, and retry simply repeats the load.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Bundle

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.player.LoadPlayersByCountryUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.player.country.CountryPlayersStats
import ru.cydatra.android.model.player.country.CountryPlayersStatsSummary
import ru.cydatra.android.presentation.model.player.PlayersByCountryEvent

import timber.log.Timber

/**
 * ViewModel для экрана "Игроки по странам"
 */
@HiltViewModel
class PlayersByCountryViewModel @Inject constructor(
    private val loadPlayersByCountryUseCase: LoadPlayersByCountryUseCase
) : BaseViewModel() {

    // Channel для событий
    private val mutableEvents = Channel<PlayersByCountryEvent>()
    /**
     * receiveAsFlow hands each event to only one collector, and the channel has default
     * (rendezvous) capacity, so each send suspends until the screen collects it.
     */
    val events: Flow<PlayersByCountryEvent> = mutableEvents.receiveAsFlow()

    // State flows для данных
    private val _summary = MutableStateFlow<CountryPlayersStatsSummary?>(null)
    val summary: StateFlow<CountryPlayersStatsSummary?> = _summary.asStateFlow()

    /**
     * Stays empty until the first successful load, then always holds summary.countries ordered by
     * currentSortMode.
     */
    private val _sortedCountries = MutableStateFlow<List<CountryPlayersStats>>(emptyList())
    val sortedCountries: StateFlow<List<CountryPlayersStats>> = _sortedCountries.asStateFlow()

    // Текущий режим сортировки
    private var currentSortMode = SortMode.BY_PLAYERS_DESC

    /**
     * The name modes compare countryName by plain String ordering, which is case-sensitive and
     * ignores locale.
     */
    enum class SortMode {
        BY_PLAYERS_DESC,     // По количеству игроков (убывание)
        BY_PLAYERS_ASC,      // По количеству игроков (возрастание)
        BY_NAME_ASC,         // По названию (А-Я)
        BY_NAME_DESC,        // По названию (Я-А)
        BY_TEAM_CALLS_DESC   // По количеству вызовов (убывание)
    }

    /**
     * Every init call starts a fresh load.
     */
    override fun init(args: Bundle) {
        super.init(args)
        loadData()
    }

    /**
     * Загрузка данных
     */
    fun loadData() {
        Timber.d("PlayersByCountryViewModel: loadData called")
        // The loader is shown before the coroutine starts, and both the success and failure
        // branches hide it again.
        showLoading()

        modelScope.launch {
            loadPlayersByCountryUseCase.invoke()
                .onSuccess { summary ->
                    Timber.d("PlayersByCountryViewModel: loaded " + summary.countries.size + " countries")
                    hideLoading()

                    // The summary is stored before sorting so that setSortMode can re-sort it
                    // later without reloading.
                    _summary.value = summary
                    applySorting(summary.countries)

                    // This suspends the coroutine until a collector takes the event, because the
                    // channel has no buffer.
                    mutableEvents.send(PlayersByCountryEvent.DataLoaded(summary))
                }
                .onFailure { throwable ->
                    Timber.e(throwable, "PlayersByCountryViewModel: loadData failed")
                    hideLoading()
                    mutableEvents.send(PlayersByCountryEvent.Error(throwable.toException()))
                }
        }
    }

    /**
     * Повторная загрузка
     */
    fun retry() {
        loadData()
    }

    /**
     * Изменение режима сортировки
     *
     * @param mode Режим сортировки
     */
    fun setSortMode(mode: SortMode) {
        // Choosing the current mode again does nothing. If no summary has loaded yet, the mode is
        // only stored, and the next successful load applies it.
        if (currentSortMode != mode) {
            currentSortMode = mode

            _summary.value?.let { summary ->
                applySorting(summary.countries)
            }
        }
    }

    /**
     * Применить сортировку к списку стран
     */
    private fun applySorting(countries: List<CountryPlayersStats>) {
        val sortedList = when (currentSortMode) {
            // Kotlin's sortedBy and sortedByDescending are stable. For example, totals 5, 12, 5, 3
            // become 12, 5, 5, 3, and the two countries with 5 keep their original relative order.
            SortMode.BY_PLAYERS_DESC -> countries.sortedByDescending { it.totalPlayers }
            SortMode.BY_PLAYERS_ASC -> countries.sortedBy { it.totalPlayers }
            SortMode.BY_NAME_ASC -> countries.sortedBy { it.countryName }
            SortMode.BY_NAME_DESC -> countries.sortedByDescending { it.countryName }
            SortMode.BY_TEAM_CALLS_DESC -> countries.sortedByDescending { it.totalTeamCalls }
        }

        _sortedCountries.value = sortedList
    }

    /**
     * Обработка клика на страну
     * Открывает детальный экран со списком игроков
     *
     * @param countryStats Статистика страны
     */
    fun onCountryClicked(countryStats: CountryPlayersStats) {
        modelScope.launch {
            mutableEvents.send(PlayersByCountryEvent.NavigateToCountryPlayers(countryStats))
        }
    }

    /**
     * Обработка клика на федерацию страны
     * Открывает экран федерации
     *
     * @param countryStats Статистика страны
     */
    fun onFederationClicked(countryStats: CountryPlayersStats) {
        // If the country has no federation, the click is silently ignored. Otherwise the event
        // carries the ordinal of countryStats.country, not the stats object.
        if (countryStats.hasFederation) {
            modelScope.launch {
                mutableEvents.send(
                    PlayersByCountryEvent.NavigateToFederation(
                        countryStats.country.ordinal
                    )
                )
            }
        }
    }
}
