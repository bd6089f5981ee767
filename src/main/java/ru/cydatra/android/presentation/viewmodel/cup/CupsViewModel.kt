/*
 * Holds the state of a cup table screen and loads the cup table of the season after or before the
 * one shown. init fills the fields from a Bundle, and saveInstanceState writes the same keys back,
 * so a saved state can be passed to init again. loadNext and loadPrevious check the season bounds,
 * call the use case in modelScope while a loading indicator shows, and report a table, a failure
 * or a null table through events.
 */
package ru.cydatra.android.presentation.viewmodel.cup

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
import ru.cydatra.android.domain.usecase.LoadCupInfoUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.cup.CupInfo
import ru.cydatra.android.presentation.model.cup.CupsEvent
import ru.cydatra.android.presentation.view.cup.CupsActivity

@HiltViewModel
class CupsViewModel @Inject constructor(private val loadCupInfoUseCase: LoadCupInfoUseCase, private val sessionData: SessionData) : BaseViewModel() {

    lateinit var cupInfo: CupInfo
    lateinit var federationName: String
    /**
     * Cup tables keyed by season as a string; init seeds it with the given table when no saved
     * cache is passed.
     */
    lateinit var cache: HashMap<String, CupInfo>

    var intCurrentSeason = 0
    /**
     * Starts at 0, so after init it equals the season of the first team in cupInfo.
     */
    var intMaxSeason = 0
    /**
     * -1 means no federation was given.
     */
    var intFederationId = -1

    lateinit var stringShowInHeader: String

    /**
     * Created with default capacity, so each send suspends until a collector receives it;
     * receiveAsFlow hands each event to one collector.
     */
    private val mutableEvents = Channel<CupsEvent>()
    val events: Flow<CupsEvent> = mutableEvents.receiveAsFlow()

    override fun init(args: Bundle) {
        cupInfo = args.getSerializable(CupsActivity.DATA_KEY_TABLE) as CupInfo
        federationName = args.getString(CupsActivity.DATA_KEY_FEDERATION_NAME) ?: ""
        stringShowInHeader = args.getString(CupsActivity.DATA_SHOW_IN_HEADER_STRING) ?: ""
        // A cache from a saved state takes precedence over seeding a new one.
        if (args.getSerializable(CupsActivity.DATA_KEY_CACHE) != null) {
            cache = args.getSerializable(CupsActivity.DATA_KEY_CACHE) as HashMap<String, CupInfo>
        } else {
            cache = HashMap()
            cupInfo.cupTeams?.let { list ->
                if (list.isNotEmpty()) cache[list.first().season.toString()] = cupInfo
            }
        }
        intFederationId = args.getInt(CupsActivity.DATA_FEDERATION_ID, -1)
        // A null or empty team list leaves intCurrentSeason at 0.
        cupInfo.cupTeams?.let { list ->
            if (list.isNotEmpty()) {
                intCurrentSeason = list.first().season
                if (intCurrentSeason > intMaxSeason) intMaxSeason = intCurrentSeason
            }
        }
    }

    /**
     * intCurrentSeason and intMaxSeason are not stored, because init recomputes them from the
     * saved cupInfo.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putSerializable(CupsActivity.DATA_KEY_TABLE, cupInfo)
        outState.putString(CupsActivity.DATA_KEY_FEDERATION_NAME, federationName)
        outState.putSerializable(CupsActivity.DATA_KEY_CACHE, cache)
        outState.putString(CupsActivity.DATA_SHOW_IN_HEADER_STRING, stringShowInHeader)
        outState.putInt(CupsActivity.DATA_FEDERATION_ID, intFederationId)
    }

    fun loadNext() {
        // Example: with current season 2020 and max season 2020, 2021 is greater than 2020, so the
        // else branch sends TableNext(null).
        if (intCurrentSeason + 1 <= intMaxSeason) {
            showLoading()
            val seasonToLoad = intCurrentSeason + 1
            modelScope.launch {
                // Without an explicit federation, fall back to the country of the user's team
                val id = if (intFederationId != -1) intFederationId else sessionData.team!!.country.ordinal
                loadCupInfoUseCase(id, seasonToLoad).onSuccess {
                    // The indicator is hidden on both outcomes before the event is sent, since
                    // send can suspend until the screen collects it.
                    hideLoading()
                    mutableEvents.send(CupsEvent.TableNext(it.cupTeams))
                }.onFailure {
                    hideLoading()
                    mutableEvents.send(CupsEvent.Error(it.toException()))
                }
            }
        } else {
            // A null table tells the collector that there is no later season to show.
            modelScope.launch {
                mutableEvents.send(CupsEvent.TableNext(null))
            }
        }
    }

    fun loadPrevious() {
        // The lower bound is metadata.firstSeason, or 0 when there is no metadata. With
        // firstSeason 2015 and current season 2015, 2014 fails the check and TablePrev(null) is
        // sent.
        if ((intCurrentSeason - 1) >= (cupInfo.metadata?.firstSeason ?: 0)) {
            showLoading()
            val seasonToLoad = intCurrentSeason - 1
            modelScope.launch {
                // Same fallback as in loadNext; the !! throws if the session has no team.
                val id = if (intFederationId != -1) intFederationId else sessionData.team!!.country.ordinal
                loadCupInfoUseCase(id, seasonToLoad).onSuccess {
                    hideLoading()
                    mutableEvents.send(CupsEvent.TablePrev(it.cupTeams))
                }.onFailure {
                    hideLoading()
                    mutableEvents.send(CupsEvent.Error(it.toException()))
                }
            }
        } else {
            modelScope.launch {
                mutableEvents.send(CupsEvent.TablePrev(null))
            }
        }
    }
}
