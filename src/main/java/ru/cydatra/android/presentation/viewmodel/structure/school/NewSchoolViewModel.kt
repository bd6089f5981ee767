/*
 * Keeps two maps of youth players and player selections, each keyed by an Int that the log
 * messages count as seasons, and exposes them as read-only StateFlows next to a one-shot event
 * stream. Each public method shows the loading state, calls its use cases inside modelScope, hides
 * the loading state, and then either publishes the new map or sends an Error event. addYouthPlayer
 * also reloads both maps and looks for the new player's selection entry, first by id and then by
 * attributes. It reports what it finds as PlayerAdded or PlayerAddedWithoutSelection.
 */
package ru.cydatra.android.presentation.viewmodel.structure.school

import android.util.Log

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.AddYouthPlayerUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.structure.school.YouthPlayer
import ru.cydatra.android.model.structure.school.YouthPlayerSelection
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class NewSchoolViewModel @Inject constructor(
    private val loadYouthPlayersUseCase: LoadYouthPlayersUseCase,
    private val loadYouthPlayerSelectionsUseCase: LoadYouthPlayerSelectionsUseCase,
    private val addYouthPlayerUseCase: AddYouthPlayerUseCase
) : BaseViewModel() {
    
    /**
     * Each successful load replaces the whole map; nothing is merged. The map stays empty until
     * the first success, and a failed load leaves the previous value in place.
     */
    private val _youthPlayers = MutableStateFlow<Map<Int, ArrayList<YouthPlayer>>>(emptyMap())
    val youthPlayers: StateFlow<Map<Int, ArrayList<YouthPlayer>>> = _youthPlayers.asStateFlow()
    
    private val _youthPlayerSelections = MutableStateFlow<Map<Int, ArrayList<YouthPlayerSelection>>>(emptyMap())
    val youthPlayerSelections: StateFlow<Map<Int, ArrayList<YouthPlayerSelection>>> = _youthPlayerSelections.asStateFlow()
    
    /**
     * A default Channel() has rendezvous capacity, so every send suspends until a collector takes
     * the event. With receiveAsFlow, each event reaches only one collector.
     */
    private val _events = Channel<SchoolUiEvent>()
    val events: Flow<SchoolUiEvent> = _events.receiveAsFlow()
    
    /**
     * Загружает все данные для школы параллельно
     */
    fun loadSchoolData() {
        Log.d("NewSchoolViewModel", "loadSchoolData() called, isLoading=${isLoading.value}")
        
        // Only this entry point checks isLoading before it starts. The single-list loaders and
        // addYouthPlayer call showLoading unconditionally.
        if (isLoading.value) {
            Log.d("NewSchoolViewModel", "loadSchoolData() skipped - already loading")
            return
        }
        
        showLoading()
        
        // Both async children start at once inside this coroutine. Because both are awaited before
        // hideLoading, the indicator stays up until the slower request finishes.
        modelScope.launch {
            // Загружаем данные параллельно
            val playersDeferred = async { loadYouthPlayersUseCase() }
            val selectionsDeferred = async { loadYouthPlayerSelectionsUseCase() }
            
            // Ждем результаты
            val playersResult = playersDeferred.await()
            val selectionsResult = selectionsDeferred.await()
            
            // Loading is hidden before any result is handled, so error events always arrive after
            // the indicator is gone.
            hideLoading()
            
            // Обрабатываем результаты
            playersResult.onSuccess { players ->
                Log.d("NewSchoolViewModel", "Players loaded: ${players.size} seasons")
                _youthPlayers.value = players
            }.onFailure { error ->
                Log.e("NewSchoolViewModel", "Players load error: ${error.message}")
                // sendErrorEvent suspends until the event is received, so the selections result is
                // handled only after that. If both loads fail, two Error events are sent, players
                // first.
                sendErrorEvent(error)
            }
            
            selectionsResult.onSuccess { selections ->
                Log.d("NewSchoolViewModel", "Selections loaded: ${selections.size} seasons")
                _youthPlayerSelections.value = selections
            }.onFailure { error ->
                Log.e("NewSchoolViewModel", "Selections load error: ${error.message}")
                sendErrorEvent(error)
            }
        }
    }
    
    /**
     * Загружает список юношей
     */
    fun loadYouthPlayers() {
        showLoading()
        
        modelScope.launch {
            // The loading state is hidden in both branches, so it is cleared whether the use case
            // returns success or failure.
            val result = loadYouthPlayersUseCase()
            
            result.onSuccess { players ->
                hideLoading()
                _youthPlayers.value = players
            }.onFailure { error ->
                hideLoading()
                sendErrorEvent(error)
            }
        }
    }
    
    /**
     * Загружает список выборов юношей
     */
    fun loadYouthPlayerSelections() {
        showLoading()
        
        modelScope.launch {
            val result = loadYouthPlayerSelectionsUseCase()
            
            result.onSuccess { selections ->
                hideLoading()
                _youthPlayerSelections.value = selections
            }.onFailure { error ->
                hideLoading()
                sendErrorEvent(error)
            }
        }
    }
    
    /**
     * Добавляет игрока в школу.
     * После добавления перезагружает списки.
     */
    fun addYouthPlayer(player: YouthPlayer) {
        showLoading()
        
        modelScope.launch {
            // Only the player's id goes to the use case; the other fields are used later, when
            // matching the reloaded selections.
            val addResult = addYouthPlayerUseCase(player.id)
            
            addResult.onSuccess { result ->
                // Перезагружаем обе таблицы последовательно
                val selectionsResult = loadYouthPlayerSelectionsUseCase()
                val playersResult = loadYouthPlayersUseCase()
                
                hideLoading()
                
                if (playersResult.isSuccess) {
                    val newPlayers = playersResult.getOrThrow()
                    _youthPlayers.value = newPlayers
                }
                
                if (selectionsResult.isSuccess) {
                    val newSelections = selectionsResult.getOrThrow()
                    _youthPlayerSelections.value = newSelections
                    
                    // Сначала пытаемся найти по id
                    val newSelection = findSelectionByPlayerId(newSelections, player.id)
                    
                    // Example: adding a player with id 12 when some season list holds a selection
                    // with id 12 emits PlayerAdded with that selection, and the attribute search
                    // is skipped.
                    if (newSelection != null) {
                        // Нашли по id - отправляем событие
                        _events.send(SchoolUiEvent.PlayerAdded(newSelection))
                    } else {
                        // Если не нашли по id, ищем по полям (кроме id и name)
                        val matchingSelection = findSelectionByAttributes(newSelections, player)
                        // When no id matches, the first selection with equal attributes wins. The
                        // search follows the map's value order, so with several matches the
                        // earliest list decides.
                        if (matchingSelection != null) {
                            // Нашли по атрибутам - отправляем событие
                            _events.send(SchoolUiEvent.PlayerAdded(matchingSelection))
                        } else {
                            // Не нашли - отправляем событие без выбора
                            _events.send(SchoolUiEvent.PlayerAddedWithoutSelection(result))
                        }
                    }
                }
                
                // Обрабатываем ошибку загрузки выборов
                selectionsResult.onFailure { error ->
                    sendErrorEvent(error)
                }
            }.onFailure { error ->
                hideLoading()
                sendErrorEvent(error)
            }
        }
    }
    
    /**
     * Находит запись в выборах по id игрока
     */
    private fun findSelectionByPlayerId(
        selections: Map<Int, ArrayList<YouthPlayerSelection>>,
        playerId: Int
    ): YouthPlayerSelection? {
        // Every season list is flattened into one list, and the selection's own id is compared
        // with the player's id.
        return selections.values
            .flatMap { it }
            .firstOrNull { it.id == playerId }
    }
    
    /**
     * Находит запись в выборах по атрибутам игрока (кроме id и name)
     */
    private fun findSelectionByAttributes(
        selections: Map<Int, ArrayList<YouthPlayerSelection>>,
        player: YouthPlayer
    ): YouthPlayerSelection? {
        // Example: a player with season 3, age 16, talent 5 and realLevel 40 matches a selection
        // with those same four values, whatever that selection's id or name is.
        val allSelections = selections.values.flatMap { it }
        
        // Ищем запись с совпадающими атрибутами (кроме id и name)
        return allSelections.firstOrNull { selection ->
            selection.season == player.season &&
            selection.age == player.age &&
            selection.talent == player.talent &&
            selection.realLevel == player.realLevel
        }
    }
    
    /**
     * The Throwable is wrapped with toException, because the Error event carries an Exception.
     * Like every other send here, this call suspends until a collector receives the event.
     */
    private suspend fun sendErrorEvent(error: Throwable) {
        _events.send(SchoolUiEvent.Error(error.toException()))
    }
}
