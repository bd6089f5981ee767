package ru.cydatra.android.presentation.view.comment

import android.content.Intent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentCommentListBinding
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.presentation.model.comment.CommentEvent
import ru.cydatra.android.presentation.view.comment.adapters.CommentAdapter
import ru.cydatra.android.presentation.view.comment.adapters.CommentArrayAdapter
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.viewmodel.comment.CommentViewModel
import ru.cydatra.android.utils.setFadeInAnimator

/**
 * Comment list of the host screen. Mode 0 shows the comments the host holds (a press
 * conference); mode 1 pages through the guest book of the host's federation. Tapping an author or
 * a club loads it and opens its page.
 */
@AndroidEntryPoint(BaseFragment::class)
class CommentFragment : Hilt_CommentFragment<CommentViewModel, FragmentCommentListBinding>() {

    /**
     * Implemented by the host activity.
     */
    interface Parent {
        fun getComments(): ArrayList<Comment>

        /**
         * Read only in mode 1.
         */
        fun getFederation(): Federation

        fun getMode(): Int
    }

    override fun getViewModelType(): Class<CommentViewModel> = CommentViewModel::class.java

    override fun getViewBindingType(): Class<FragmentCommentListBinding> = FragmentCommentListBinding::class.java

    override fun getViewBinding(): FragmentCommentListBinding = FragmentCommentListBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        // Throws ClassCastException if the host activity is not a Parent.
        val parent = requireActivity() as Parent
        if (parent.getMode() == 1) {
            val adapter = CommentAdapter(viewModel::loadManager, viewModel::loadTeam)
            binding.recycler.adapter = adapter
            viewModel.getPager(parent.getFederation().part).flow.collectPaging {
                adapter.submitData(it)
            }
        } else {
            binding.recycler.adapter = CommentArrayAdapter(parent.getComments(), viewModel::loadManager, viewModel::loadTeam)
        }
        binding.recycler.setFadeInAnimator()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collected only while at least STARTED, so no screen opens while this one is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    private fun consumeEvent(event: CommentEvent) {
        when (event) {
            is CommentEvent.ManagerResult -> startActivity(
                Intent(activity, ManagerActivity::class.java).putExtra(ManagerActivity.DATA_KEY_MANAGER, event.manager)
            )
            is CommentEvent.TeamResult -> startActivity(
                Intent(activity, TeamActivity::class.java).putExtra(TeamActivity.DATA_KEY_TEAM, event.team)
            )
            is CommentEvent.Error -> onErrorReceived(event.exception)
        }
    }
}
