package ru.cydatra.android.presentation.viewmodel.team

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadRelatedClubsUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.team.RelatedClubs
import ru.cydatra.android.presentation.model.team.RelatedClubsEvent

/**
 * ViewModel для экрана связанных клубов/менеджеров.
 *
 * Обрабатывает:
 * - Загрузка связанных клубов
 * - Обработка навигации к команде и менеджеру
 *
 * @property loadRelatedClubsUseCase UseCase для загрузки связанных клубов
 */
@HiltViewModel
class RelatedClubsViewModel @Inject constructor(
    private val loadRelatedClubsUseCase: LoadRelatedClubsUseCase
) : BaseViewModel() {

    // region Navigation

    private val mutableEvents = Channel<RelatedClubsEvent>()
    /**
     * The channel has no buffer, so each send suspends until a collector takes the event. Each
     * event reaches only one collector and is never replayed.
     */
    val events: Flow<RelatedClubsEvent> = mutableEvents.receiveAsFlow()

    // endregion

    // region UI State

    private val _clubs = MutableStateFlow<List<RelatedClubs>>(emptyList())
    val clubs: StateFlow<List<RelatedClubs>> = _clubs.asStateFlow()

    private val _isEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = _isEmpty.asStateFlow()

    // endregion

    // region BaseViewModel

    override fun init(args: Bundle) {
        super.init(args)
        loadClubs()
    }

    // endregion

    // region Data Loading

    /**
     * Загружает список связанных клубов.
     *
     * Логика:
     * 1. Показывает loading
     * 2. Загружает клубы
     * 3. Скрывает loading
     */
    fun loadClubs() {
        showLoading()
        modelScope.launch {
            loadRelatedClubsUseCase()
                .onSuccess { clubs ->
                    hideLoading()
                    // State is set before the event is sent, so a collector reacting to
                    // ClubsLoaded already sees the new list.
                    _clubs.value = clubs
                    _isEmpty.value = clubs.isEmpty()
                    mutableEvents.send(RelatedClubsEvent.ClubsLoaded(clubs))
                }
                .onFailure { exception ->
                    hideLoading()
                    // A failure also marks the screen empty, while clubs keeps the list from the
                    // last successful load.
                    _isEmpty.value = true
                    mutableEvents.send(RelatedClubsEvent.Error(exception.toException()))
                }
        }
    }

    // endregion

    // region User Actions

    /**
     * Обрабатывает клик по команде.
     */
    fun onTeamClicked(teamId: Int) {
        // send can suspend until the event is collected, so it runs in a coroutine instead of
        // inside the click call.
        modelScope.launch {
            mutableEvents.send(RelatedClubsEvent.NavigateToTeam(teamId))
        }
    }

    /**
     * Обрабатывает клик по менеджеру.
     */
    fun onManagerClicked(managerId: Int) {
        modelScope.launch {
            mutableEvents.send(RelatedClubsEvent.NavigateToManager(managerId))
        }
    }

    // endregion
}
