/*
 * Keeps three sections of sponsor offers with their contract numbers, read from the launch bundle
 * in init and written back under the same keys in saveInstanceState, and signs a contract on
 * request. signContract shows the loading state, runs the signing use case in modelScope, hides
 * loading and then sends either a SignResult or an Error event down one rendezvous channel that
 * the screen collects through events.
 */
package ru.cydatra.android.presentation.viewmodel.sponsor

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
import ru.cydatra.android.domain.usecase.SignSponsorContractUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.presentation.model.sponsor.SponsorSigningActivityEvent
import ru.cydatra.android.presentation.view.sponsor.SponsorSigningActivity

/**
 * ViewModel экрана подписания контракта со спонсором: предложения по трём разделам
 */
@HiltViewModel
class SponsorSigningActivityViewModel @Inject constructor(
    private val signSponsorContractUseCase: SignSponsorContractUseCase
) : BaseViewModel() {

    /**
     * Rendezvous channel: send suspends until a collector takes the event.
     */
    private val mutableEvents = Channel<SponsorSigningActivityEvent>()
    val events: Flow<SponsorSigningActivityEvent> = mutableEvents.receiveAsFlow()

    /**
     * Предложения и номера контрактов по разделам; null, если раздел пуст. Элемент i списка
     * спонсоров соответствует элементу i номеров.
     */
    var sponsors1: ArrayList<Sponsor>? = null
    var sponsorIds1: IntArray? = null
    var sponsors2: ArrayList<Sponsor>? = null
    var sponsorIds2: IntArray? = null
    var sponsors3: ArrayList<Sponsor>? = null
    var sponsorIds3: IntArray? = null

    @Suppress("UNCHECKED_CAST")
    override fun init(args: Bundle) {
        // The nullable casts make an absent key give a null section rather than a failure; the
        // contract numbers live under the DATA_KEY_SEASONS keys.
        sponsors1 = args.getSerializable(SponsorSigningActivity.DATA_KEY_SPONSORS1) as ArrayList<Sponsor>?
        sponsorIds1 = args.getIntArray(SponsorSigningActivity.DATA_KEY_SEASONS1)
        sponsors2 = args.getSerializable(SponsorSigningActivity.DATA_KEY_SPONSORS2) as ArrayList<Sponsor>?
        sponsorIds2 = args.getIntArray(SponsorSigningActivity.DATA_KEY_SEASONS2)
        sponsors3 = args.getSerializable(SponsorSigningActivity.DATA_KEY_SPONSORS3) as ArrayList<Sponsor>?
        sponsorIds3 = args.getIntArray(SponsorSigningActivity.DATA_KEY_SEASONS3)
    }

    /**
     * A null field is stored as null and read back as null by init, so an empty section stays
     * empty after recreation.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(SponsorSigningActivity.DATA_KEY_SPONSORS1, sponsors1)
        outState.putIntArray(SponsorSigningActivity.DATA_KEY_SEASONS1, sponsorIds1)
        outState.putSerializable(SponsorSigningActivity.DATA_KEY_SPONSORS2, sponsors2)
        outState.putIntArray(SponsorSigningActivity.DATA_KEY_SEASONS2, sponsorIds2)
        outState.putSerializable(SponsorSigningActivity.DATA_KEY_SPONSORS3, sponsors3)
        outState.putIntArray(SponsorSigningActivity.DATA_KEY_SEASONS3, sponsorIds3)
    }

    /**
     * The id is passed on as given; nothing here looks it up in the sponsorIds arrays or checks
     * its range.
     */
    fun signContract(contractId: Int) {
        showLoading()
        modelScope.launch {
            signSponsorContractUseCase(contractId)
                .onSuccess {
                    // Hidden before send, which suspends until the screen collects.
                    hideLoading()
                    mutableEvents.send(SponsorSigningActivityEvent.SignResult(it))
                }
                .onFailure {
                    // Failure hides loading too, so both outcomes of the Result clear the
                    // indicator before the event goes out.
                    hideLoading()
                    mutableEvents.send(SponsorSigningActivityEvent.Error(it.toException()))
                }
        }
    }
}
