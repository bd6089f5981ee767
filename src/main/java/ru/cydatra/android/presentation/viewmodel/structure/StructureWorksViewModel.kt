/*
 * Runs repair and upgrade requests for a structure in the background and reports each outcome to
 * the UI as a one-shot event. Each public method shows loading, launches a coroutine in modelScope
 * and calls its use case, which returns a Result. It then hides loading and sends either a result
 * event or an Error event. Both methods send into one shared channel, which is exposed as a flow.
 */
package ru.cydatra.android.presentation.viewmodel.structure

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.RepairStructureUseCase
import ru.cydatra.android.domain.usecase.UpgradeStructureUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.structure.Structure
import ru.cydatra.android.model.structure.StructureTypes
import ru.cydatra.android.presentation.model.structure.StructureWorksEvent

@HiltViewModel
class StructureWorksViewModel @Inject constructor(
    private val repairStructureUseCase: RepairStructureUseCase,
    private val upgradeStructureUseCase: UpgradeStructureUseCase,
) : BaseViewModel() {

    /**
     * A default Channel is rendezvous, so send suspends until a collector takes the event; nothing
     * is buffered ahead.
     */
    private val mutableEvents = Channel<StructureWorksEvent>()
    /**
     * Through receiveAsFlow, each event reaches only one collector and is never replayed to later
     * collectors.
     */
    val events = mutableEvents.receiveAsFlow()

    fun repair(structure: Structure, percent: Int) {
        showLoading()
        modelScope.launch {
            repairStructureUseCase(structure, percent)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(StructureWorksEvent.RepairResult(it))
                }
                .exceptionOrNull()
                ?.let {
                    // exceptionOrNull returns null after success, so this branch runs only on
                    // failure; loading is hidden on both paths before the event is sent.
                    hideLoading()
                    mutableEvents.send(StructureWorksEvent.Error(it.toException()))
                }
        }
    }

    fun upgrade(type: StructureTypes) {
        showLoading()
        modelScope.launch {
            upgradeStructureUseCase(type)
                .onSuccess {
                    hideLoading()
                    mutableEvents.send(StructureWorksEvent.UpgradeResult(it))
                }
                .exceptionOrNull()
                ?.let {
                    hideLoading()
                    mutableEvents.send(StructureWorksEvent.Error(it.toException()))
                }
        }
    }

}
