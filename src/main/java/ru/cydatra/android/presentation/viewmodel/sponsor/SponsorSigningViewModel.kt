/*
 * Signs one sponsor contract by id: signContract shows loading, calls the signing use case in
 * modelScope, clears loading on either outcome and sends a SignResult or an Error to the single
 * collector of events.
 */
package ru.cydatra.android.presentation.viewmodel.sponsor

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.SignSponsorContractUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.presentation.model.sponsor.SponsorSigningEvent

/**
 * ViewModel страницы подписания контракта со спонсором
 */
@HiltViewModel
class SponsorSigningViewModel @Inject constructor(
    private val signSponsorContractUseCase: SignSponsorContractUseCase
) : BaseViewModel() {

    /**
     * Rendezvous channel: send suspends until a collector takes the event.
     */
    private val mutableEvents = Channel<SponsorSigningEvent>()
    val events: Flow<SponsorSigningEvent> = mutableEvents.receiveAsFlow()

    /**
     * Each call starts its own coroutine, so two quick calls run two signing requests and send two
     * events, in whatever order they finish.
     */
    fun signContract(contractId: Int) {
        showLoading()
        modelScope.launch {
            signSponsorContractUseCase(contractId)
                .onSuccess {
                    // Hidden before send, which suspends until the screen collects.
                    hideLoading()
                    mutableEvents.send(SponsorSigningEvent.SignResult(it))
                }
                .onFailure {
                    hideLoading()
                    // The failure reaches the screen as an Error event rather than as a thrown
                    // exception.
                    mutableEvents.send(SponsorSigningEvent.Error(it.toException()))
                }
        }
    }
}
