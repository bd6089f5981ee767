/*
 * Loads data for a structure screen through domain use cases and turns each outcome into a
 * StructureInfoEvent sent over a channel that the UI collects as events. Each public load method
 * shows loading first, launches in modelScope, and hides loading on both the success and the
 * failure path before sending its event.
 */
package ru.cydatra.android.presentation.viewmodel.structure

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
import ru.cydatra.android.domain.usecase.LoadShopUseCase
import ru.cydatra.android.domain.usecase.LoadStructureUpgradeTimeAndCostUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayerSelectionsUseCase
import ru.cydatra.android.domain.usecase.LoadYouthPlayersUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.structure.StructureTypes
import ru.cydatra.android.presentation.model.structure.StructureInfoEvent

@HiltViewModel
class StructureInfoViewModel @Inject constructor(
	private val loadStructureUpgradeTimeAndCostUseCase: LoadStructureUpgradeTimeAndCostUseCase,
	private val loadYouthPlayersUseCase: LoadYouthPlayersUseCase,
	private val loadYouthPlayerSelectionsUseCase: LoadYouthPlayerSelectionsUseCase,
	private val loadShopUseCase: LoadShopUseCase
) : BaseViewModel() {

	/**
	 * Created with no capacity argument, so this is a rendezvous channel: send suspends the
	 * launching coroutine until a collector of events receives the event.
	 */
	private val mutableEvents = Channel<StructureInfoEvent>()
	/**
	 * receiveAsFlow hands each event to a single collector, so events are consumed once rather
	 * than replayed to later collectors.
	 */
	val events: Flow<StructureInfoEvent> = mutableEvents.receiveAsFlow()

	fun loadUpgradeTimeAndCost(type: StructureTypes) {
		showLoading()
		modelScope.launch {
			loadStructureUpgradeTimeAndCostUseCase.invoke(type).apply {
				onSuccess {
					hideLoading()
					mutableEvents.send(StructureInfoEvent.UpgradeTimeAndCostResult(it))
				}
				onFailure {
					hideLoading()
					mutableEvents.send(StructureInfoEvent.Error(it.toException()))
				}
			}
		}
	}

	fun loadSchoolInfo() {
		showLoading()
		modelScope.launch {
			// Both requests start at once in the same coroutine; the two awaits only wait for
			// both, so the total time follows the slower request.
			val loadYouthPlayersDeferred = async { loadYouthPlayersUseCase.invoke() }
			val loadYouthPlayerSelectionsDeferred = async { loadYouthPlayerSelectionsUseCase.invoke() }
			val youthPlayersResult = loadYouthPlayersDeferred.await()
			val youthPlayerSelectionsResult = loadYouthPlayerSelectionsDeferred.await()
			// Both results must succeed; if either one fails, the other request's data is dropped
			// and only an error is sent.
			if (youthPlayersResult.isSuccess && youthPlayerSelectionsResult.isSuccess) {
				hideLoading()
				mutableEvents.send(
					StructureInfoEvent.SchoolInfoResult(
						youthPlayers = youthPlayersResult.getOrNull(),
						youthPlayerSelections = youthPlayerSelectionsResult.getOrNull()
					)
				)
			} else {
				hideLoading()
				// Report the first failure of the two requests
				(youthPlayersResult.exceptionOrNull()
					?: youthPlayerSelectionsResult.exceptionOrNull())?.run {
					// When both requests fail, the players error takes priority and the selections
					// error is never reported.
					mutableEvents.send(StructureInfoEvent.Error(toException()))
				}
			}
		}
	}

	fun loadShop() {
		showLoading()
		modelScope.launch {
			loadShopUseCase().apply {
				onSuccess {
					hideLoading()
					mutableEvents.send(StructureInfoEvent.ShopResult(it))
				}
				onFailure {
					hideLoading()
					mutableEvents.send(StructureInfoEvent.Error(it.toException()))
				}
			}
		}
	}
}
