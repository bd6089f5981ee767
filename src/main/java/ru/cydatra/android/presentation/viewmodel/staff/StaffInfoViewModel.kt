/*
 * Backs the staff card screen: init takes the staff member and two mode flags from the bundle,
 * saveInstanceState writes them back, and three actions (hire, send a player to the doctor, change
 * scout settings) each show loading, run their use case in modelScope, hide loading and send a
 * result or an Error event on one rendezvous channel. Only hireStaff reads the stored staff; the
 * other two act on the arguments they are given.
 */
package ru.cydatra.android.presentation.viewmodel.staff

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.HireStaffUseCase
import ru.cydatra.android.domain.usecase.SendPlayerToDoctorUseCase
import ru.cydatra.android.domain.usecase.UpdateScoutSettingsUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.presentation.model.staff.StaffInfoEvent
import ru.cydatra.android.presentation.view.staff.StaffInfoActivity

/**
 * ViewModel экрана сотрудника: найм, отправка игрока к врачу, настройки скаута
 */
@HiltViewModel
class StaffInfoViewModel @Inject constructor(
    private val updateScoutSettingsUseCase: UpdateScoutSettingsUseCase,
    private val sendPlayerToDoctorUseCase: SendPlayerToDoctorUseCase,
    private val hireStaffUseCase: HireStaffUseCase
) : BaseViewModel() {

    /**
     * Rendezvous channel: send suspends until a collector takes the event.
     */
    private val mutableEvents = Channel<StaffInfoEvent>()
    val events: Flow<StaffInfoEvent> = mutableEvents.receiveAsFlow()

    /**
     * Set by init; hireStaff and saveInstanceState read it, and reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var staff: Staff

    /** Сотрудник с рынка: можно нанять */
    var isHireMode = false

    /** Сотрудник своего клуба: врач лечит, скаут настраивается */
    var isManagementMode = false

    override fun init(args: Bundle) {
        // The staff entry is required: the non-null cast fails when the key is absent.
        staff = args.getSerializable(StaffInfoActivity.DATA_KEY_STAFF) as Staff
        // Each flag reads false when its key is absent; the two are read independently.
        isHireMode = args.getBoolean(StaffInfoActivity.DATA_KEY_HIRE, false)
        isManagementMode = args.getBoolean(StaffInfoActivity.DATA_KEY_MANAGE, false)
    }

    /**
     * Writes the keys init reads, so a recreated screen gets them back from the saved state.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(StaffInfoActivity.DATA_KEY_STAFF, staff)
        outState.putBoolean(StaffInfoActivity.DATA_KEY_HIRE, isHireMode)
        outState.putBoolean(StaffInfoActivity.DATA_KEY_MANAGE, isManagementMode)
    }

    /**
     * Заявка на найм: зарплата [price] на [term] сезонов
     */
    fun hireStaff(price: Int, term: Int) {
        showLoading()
        modelScope.launch {
            // The use case takes id, term, price, the reverse of this method's price, term order;
            // e.g. hireStaff(500, 3) passes (staff.id, 3, 500).
            hireStaffUseCase(staff.id, term, price)
                .onSuccess {
                    // Hidden before send, which suspends until the screen collects.
                    hideLoading()
                    mutableEvents.send(StaffInfoEvent.HireStaffResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(StaffInfoEvent.Error(it.toException()))
                }
        }
    }

    fun sendPlayerToDoctor(playerId: Int) {
        showLoading()
        modelScope.launch {
            // The player id comes from the caller and is not tied to the staff member held here.
            sendPlayerToDoctorUseCase(playerId)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(StaffInfoEvent.SendPlayerResult(it))
                }
                .onFailure {
                    hideLoading()
                    mutableEvents.send(StaffInfoEvent.Error(it.toException()))
                }
        }
    }

    fun updateScoutSettings(ageFrom: Int, ageTo: Int, region: Int, position: String, realLevel: Int) {
        showLoading()
        modelScope.launch {
            // The filter values go through unchanged; no age or level range is checked here.
            updateScoutSettingsUseCase(ageFrom, ageTo, region, position, realLevel)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(StaffInfoEvent.UpdateScoutResult(it))
                }
                .onFailure {
                    hideLoading()
                    // All three actions report failure with the same Error event, so the event
                    // alone does not say which action failed.
                    mutableEvents.send(StaffInfoEvent.Error(it.toException()))
                }
        }
    }
}
