package ru.cydatra.android.presentation.viewmodel.sponsor

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadSponsorSignUseCase
import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.model.sponsor.SponsorSection
import ru.cydatra.android.presentation.model.sponsor.SponsorHistoryEvent
import ru.cydatra.android.presentation.view.sponsor.SponsorHistoryActivity
import timber.log.Timber

/**
 * ViewModel экрана истории спонсоров: история приходит в интенте, предложения загружаются
 */
@HiltViewModel
class SponsorHistoryViewModel @Inject constructor(
    private val loadSponsorSignUseCase: LoadSponsorSignUseCase
) : BaseViewModel() {

    /**
     * Rendezvous channel: send suspends until a collector takes the event.
     */
    private val mutableEvents = Channel<SponsorHistoryEvent>()
    val events: Flow<SponsorHistoryEvent> = mutableEvents.receiveAsFlow()

    /** Спонсоры по сезонам; индекс в [sponsors] совпадает с индексом в [seasons] */
    var sponsors: ArrayList<Sponsor> = ArrayList()
    var seasons: ArrayList<Int> = ArrayList()
    var isTutorialShown = false

    @Suppress("UNCHECKED_CAST")
    override fun init(args: Bundle) {
        sponsors = args.getSerializable(SponsorHistoryActivity.DATA_KEY_SPONSORS) as ArrayList<Sponsor>
        seasons = args.getIntegerArrayList(SponsorHistoryActivity.DATA_KEY_SEASONS)!!
    }

    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(SponsorHistoryActivity.DATA_KEY_SPONSORS, sponsors)
        outState.putIntegerArrayList(SponsorHistoryActivity.DATA_KEY_SEASONS, seasons)
    }

    /**
     * Loads the offers of the three sections at once; a section that fails to load is sent as null.
     */
    fun loadSponsorSigns() {
        showLoading()
        modelScope.launch {
            val sections = SponsorSection.values().map { section ->
                async {
                    loadSponsorSignUseCase(section).onFailure { Timber.e(it) }.getOrNull()
                }
            }.map { it.await() }
            hideLoading()
            mutableEvents.send(SponsorHistoryEvent.SponsorSignsResult(sections[0], sections[1], sections[2]))
        }
    }
}
