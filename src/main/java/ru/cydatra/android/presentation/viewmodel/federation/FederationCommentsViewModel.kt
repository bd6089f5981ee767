package ru.cydatra.android.presentation.viewmodel.federation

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
import ru.cydatra.android.domain.usecase.LoadFederationCommentsUseCase
import ru.cydatra.android.domain.usecase.SendFederationCommentUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.federation.Federation

/**
 * Guest book of one federation: the comments it was opened with, reloads and posts. The guest
 * book is keyed by the federation's part.
 */
@HiltViewModel
class FederationCommentsViewModel @Inject constructor(
    private val sendFederationCommentUseCase: SendFederationCommentUseCase,
    private val loadFederationCommentsUseCase: LoadFederationCommentsUseCase
) : BaseViewModel() {

    var argCustomTitle: String? = null
    var argFederation: Federation? = null
    var argComments: ArrayList<Comment>? = null

    /**
     * Rendezvous channels: each result reaches one collector and is not replayed.
     */
    private val mutableComments = Channel<List<Comment>>()
    val comments: Flow<List<Comment>> = mutableComments.receiveAsFlow()

    /**
     * A failed load; a successful one goes out through comments.
     */
    private val mutableLoadResultEvents = Channel<Exception?>()
    val loadResultEvents: Flow<Exception?> = mutableLoadResultEvents.receiveAsFlow()

    /**
     * Null after a successful post, the failure otherwise.
     */
    private val mutableSendResultEvents = Channel<Exception?>()
    val sendResultEvents: Flow<Exception?> = mutableSendResultEvents.receiveAsFlow()

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun init(args: Bundle) {
        argCustomTitle = args.getString(DATA_KEY_TITLE)
        argFederation = args.getSerializable(DATA_KEY_FEDERATION) as Federation?
        argComments = args.getSerializable(DATA_KEY_COMMENTS) as ArrayList<Comment>?
    }

    /**
     * Uses the keys init reads, so a restored bundle gives the same screen.
     */
    override fun saveInstanceState(outState: Bundle) {
        outState.putString(DATA_KEY_TITLE, argCustomTitle)
        outState.putSerializable(DATA_KEY_FEDERATION, argFederation)
        outState.putSerializable(DATA_KEY_COMMENTS, argComments)
    }

    fun loadComments(start: Int) {
        showLoading()
        modelScope.launch {
            // Loading is hidden before send, because send suspends until the screen collects.
            loadFederationCommentsUseCase(start, argFederation!!.part)
                .onSuccess { list ->
                    hideLoading()
                    mutableComments.send(list)
                }
                .onFailure {
                    hideLoading()
                    mutableLoadResultEvents.send(it.toException())
                }
        }
    }

    fun sendComment(text: String, id: Int, status: Int) {
        showLoading()
        modelScope.launch {
            sendFederationCommentUseCase(text, argFederation!!.part, id, status)
                .onSuccess {
                    hideLoading()
                    mutableSendResultEvents.send(null)
                }
                .onFailure {
                    hideLoading()
                    mutableSendResultEvents.send(it.toException())
                }
        }
    }

    companion object {
        private const val DATA_KEY_TITLE = "custom_title"
        private const val DATA_KEY_FEDERATION = "federation"
        private const val DATA_KEY_COMMENTS = "comments"
    }
}
