/*
 * Gives the screen press conferences in two ways: a paged flow that Pager fills from a
 * PressConferencePagingSource, and one-off requests whose results go out as PressConferenceEvent
 * values. The one-off requests are a first-page refresh and the loading of one conference. Each
 * request shows the loading indicator, then launches in modelScope. It hides the indicator on both
 * success and failure before it sends the event. Results from the shared use cases are mapped back
 * to the app's PressConference model by PressConferenceMapper.
 */
package ru.cydatra.android.presentation.viewmodel.pressconference

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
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
import ru.cydatra.android.data.data_source.PressConferencePagingSource
import ru.cydatra.android.data.mapper.PressConferenceMapper
import ru.cydatra.android.domain.modelparser.PressConferenceListModelParser
import ru.cydatra.android.domain.repository.PressConferenceRepository
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.presentation.model.pressconference.PressConferenceEvent
import ru.cydatra.shared.domain.usecase.LoadPressConferenceUseCase
import ru.cydatra.shared.domain.usecase.LoadPressConferencesUseCase

@HiltViewModel
class PressConferenceViewModel @Inject constructor(
    private val pressConferenceRepository: PressConferenceRepository,
    private val pressConferenceListModelParser: PressConferenceListModelParser,
    private val loadPressConferenceUseCase: LoadPressConferenceUseCase,
    private val loadPressConferencesUseCase: LoadPressConferencesUseCase
) : BaseViewModel() {

    /**
     * The default Channel() has no buffer, so each send suspends its coroutine until a collector
     * takes the event, and receiveAsFlow hands each event to only one collector.
     */
    private val mutableEvents = Channel<PressConferenceEvent>()
    val events = mutableEvents.receiveAsFlow()

    /**
     * Pager calls the factory again for each new paging generation, such as after invalidation, so
     * every generation gets a fresh PressConferencePagingSource; pages hold 20 items with no
     * placeholders for items not yet loaded.
     */
    val pressConferences: Flow<PagingData<PressConference>> = Pager(
        config = PagingConfig(pageSize = 20, enablePlaceholders = false),
        pagingSourceFactory = {
            PressConferencePagingSource(
                repository = pressConferenceRepository,
                modelParser = pressConferenceListModelParser
            )
        }
    ).flow

    /**
     * Обновляет список пресс-конференций через shared module.
     */
    fun refreshPressConferences() {
        showLoading()

        modelScope.launch {
            // The language is read inside the coroutine, so the value current at launch time is
            // sent with the request.
            val language = CydatraApplication.language.value
            
            // Only the first page (start 0) is loaded. The result goes out as an event, not into
            // the paged flow.
            loadPressConferencesUseCase(
                start = 0,
                language = language
            ).onSuccess { sharedPressConferences ->
                val pressConferences = PressConferenceMapper.toOldModels(sharedPressConferences)
                // Hiding before sending means the indicator goes away even while send waits for a
                // collector.
                hideLoading()
                mutableEvents.send(
                    PressConferenceEvent.ConferenceList(pressConferences)
                )
            }.onFailure { error ->
                hideLoading()
                mutableEvents.send(PressConferenceEvent.Error(error.toException()))
            }
        }
    }

    /**
     * Requests one conference's details and sends either a Conference event or an Error event,
     * never both.
     */
    fun loadPressConference(conference: PressConference) {
        showLoading()

        modelScope.launch {
            val language = CydatraApplication.language.value
            
            // nat is passed as the enum's ordinal, so reordering that enum's constants changes the
            // number sent for the same conference.
            loadPressConferenceUseCase(
                id = conference.id,
                nat = conference.nat.ordinal,
                language = language
            ).onSuccess { sharedPressConference ->
                val pressConferenceModel = PressConferenceMapper.toOldModel(sharedPressConference)
                hideLoading()
                mutableEvents.send(
                    PressConferenceEvent.Conference(pressConferenceModel)
                )
            }.onFailure { error ->
                hideLoading()
                // Any Throwable from the use case is turned into an Exception with toException
                // before it reaches the screen.
                mutableEvents.send(PressConferenceEvent.Error(error.toException()))
            }
        }
    }
}
