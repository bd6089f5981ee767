/*
 * Loads a manager by id and reports outcomes to the screen as one-shot events on a channel exposed
 * as a flow. A successful load converts the shared model to the older Manager model, caches it in
 * manager, emits Result and then starts a separate profile load; a failed load emits Error. The
 * profile load emits ProfileLoaded only on success.
 */
package ru.cydatra.android.presentation.viewmodel.manager

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.mapper.ManagerMapper
import ru.cydatra.android.domain.usecase.LoadManagerProfileUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.presentation.model.manager.ManagerEvent
import ru.cydatra.shared.domain.usecase.LoadManagerUseCase
import timber.log.Timber

@HiltViewModel
class ManagerViewModel @Inject constructor(
    private val loadManagerUseCase: LoadManagerUseCase,
    private val loadManagerProfileUseCase: LoadManagerProfileUseCase
) : BaseViewModel() {

    /**
     * Created with no capacity, so each send suspends until a collector takes the event; as a
     * flow, each event reaches only one collector.
     */
    private val mutableEvents = Channel<ManagerEvent>()
    val events: Flow<ManagerEvent> = mutableEvents.receiveAsFlow()
    /**
     * Null until the first successful loadManager; a later failed load keeps the previous value.
     */
    var manager: Manager? = null

    fun loadManager(id: Int) {
        modelScope.launch {
            loadManagerUseCase(id)
                .onSuccess { shared ->
                    val old = ManagerMapper.toOldModel(shared)
                    manager = old
                    // Because send suspends, the profile request below starts only after a
                    // collector has received this Result.
                    mutableEvents.send(ManagerEvent.Result(old))
                    // Загружаем расширенный профиль после основной информации
                    loadManagerProfile(id)
                }
                .onFailure {
                    mutableEvents.send(ManagerEvent.Error(it.toException()))
                }
        }
    }
    
    fun loadManagerProfile(managerId: Int) {
        modelScope.launch {
            Timber.d("ManagerViewModel: Loading profile for manager $managerId")
            loadManagerProfileUseCase(managerId)
                .onSuccess { profile ->
                    Timber.d("ManagerViewModel: Profile loaded - ${profile.clubHistory.size} clubs, ${profile.achievements.official.size} achievements")
                    mutableEvents.send(ManagerEvent.ProfileLoaded(profile))
                }
                .onFailure { error ->
                    // Ошибка профиля только логируется, событие не отправляется
                    Timber.e(error, "ManagerViewModel: Error loading profile")
                }
        }
    }
}
