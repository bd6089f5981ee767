/*
 * Provides a comment screen with paged federation comments and one-off manager and team lookups.
 * Paging data comes from pagers built by getPager, while loadManager and loadTeam show the shared
 * loading indicator, run their use case in modelScope, hide the indicator on either outcome, and
 * send the result or a converted error as a CommentEvent through a channel exposed as a flow.
 */
package ru.cydatra.android.presentation.viewmodel.comment

import androidx.paging.Pager
import androidx.paging.PagingConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.data_source.CommentPagingSource
import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase
import ru.cydatra.android.domain.usecase.LoadManagerUseCase
import ru.cydatra.android.domain.usecase.LoadTeamUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.presentation.model.comment.CommentEvent
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading

@HiltViewModel
class CommentViewModel @Inject constructor(
    private val loadFederationCommentsUseCase: LoadFederationCommentsUseCase,
    private val loadManagerUseCase: LoadManagerUseCase,
    private val loadTeamUseCase: LoadTeamUseCase,
) : BaseViewModel() {

    /**
     * A rendezvous channel, so send suspends until a collector takes the event, and each event
     * reaches only one collector.
     */
    private val mutableEvents = Channel<CommentEvent>()
    val events: Flow<CommentEvent> = mutableEvents.receiveAsFlow()

    /**
     * Each call builds a new Pager; its factory makes a fresh CommentPagingSource for the same
     * part whenever paging invalidates the old source.
     */
    fun getPager(part: Int): Pager<Int, Comment> = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { CommentPagingSource(loadFederationCommentsUseCase,
            part
        ) }
    )

    fun loadManager(id: Int) {
        showLoading()
        modelScope.launch {
            loadManagerUseCase.invoke(id = id)
                .onSuccess { manager ->
                    hideLoading()
                    mutableEvents.send(CommentEvent.ManagerResult(manager = manager))
                }
                .onFailure { throwable ->
                    hideLoading()
                    mutableEvents.send(CommentEvent.Error(exception = throwable.toException()))
                }
        }
    }

    fun loadTeam(id: Int) {
        showLoading()
        modelScope.launch {
            // Follows the same loading and event pattern as loadManager.
            loadTeamUseCase.invoke(id = id)
                .onSuccess { team ->
                    hideLoading()
                    mutableEvents.send(CommentEvent.TeamResult(team = team))
                }
                .onFailure { throwable ->
                    hideLoading()
                    mutableEvents.send(CommentEvent.Error(exception = throwable.toException()))
                }
        }
    }
}
