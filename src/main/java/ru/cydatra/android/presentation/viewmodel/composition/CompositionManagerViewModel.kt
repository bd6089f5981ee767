/*
 * Turns the opponent of a chosen future match into a team and reports the outcome as one-shot
 * events. A TeamNull opponent is passed through as is. Any other opponent is loaded by id, with
 * loading shown until the use case succeeds or fails. The team or the error is then sent into a
 * channel that the UI collects as a flow.
 */
package ru.cydatra.android.presentation.viewmodel.composition

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadTeamUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.presentation.model.composition.CompositionManagerEvent
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CompositionManagerViewModel @Inject constructor(
   private val loadTeamUseCase: LoadTeamUseCase
) : BaseViewModel() {

   /**
    * Default rendezvous channel: send suspends in modelScope until a collector receives, and each
    * event reaches only one collector.
    */
   private val mutableEvents = Channel<CompositionManagerEvent>()
   val events: Flow<CompositionManagerEvent> = mutableEvents.receiveAsFlow()

   fun loadOpponent(selectedFutureGame: MatchFuture) {
      val opponent = selectedFutureGame.opponent
      // A TeamNull opponent needs no lookup, so it is sent back without showing loading.
      if (opponent is TeamNull) {
         modelScope.launch {
            mutableEvents.send(CompositionManagerEvent.OpponentResult(opponent))
         }
      } else {
         showLoading()
         modelScope.launch {
            // Both callbacks hide loading before sending, so the indicator clears even while send
            // waits for a collector.
            loadTeamUseCase.invoke(opponent!!.id).onSuccess { team ->
               hideLoading()
               mutableEvents.send(CompositionManagerEvent.OpponentResult(team))
            }.onFailure { error ->
               hideLoading()
               mutableEvents.send(CompositionManagerEvent.Error(error.toException()))
            }
         }
      }
   }
}
