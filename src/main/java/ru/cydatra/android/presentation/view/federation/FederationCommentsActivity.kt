/*
 * Shows a federation's comments: an optional uppercase title, a CommentFragment in the frame, and
 * a button that sends the typed text through the view model. While the screen is at least STARTED,
 * it collects three view-model flows: comments, load results and send results. A successful send
 * calls loadComments(0). A non-null comments list then replaces this activity with a new instance
 * that carries the federation, the list and the title as extras. The fragment reads its data back
 * through the CommentFragment.Parent overrides, which throw if the view model's arg values are
 * null.
 */
package ru.cydatra.android.presentation.view.federation

import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPressConferenceBinding
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.presentation.view.comment.CommentFragment
import ru.cydatra.android.presentation.viewmodel.federation.FederationCommentsViewModel
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class FederationCommentsActivity : Hilt_FederationCommentsActivity<FederationCommentsViewModel, ActivityPressConferenceBinding>(), View.OnClickListener, CommentFragment.Parent {

    companion object {
        /**
         * Extra keys that onCommentsReceived uses to build the restart intent.
         */
        const val DATA_KEY_TITLE = "custom_title"
        const val DATA_KEY_FEDERATION = "federation"
        const val DATA_KEY_COMMENTS = "comments"
    }

    override fun getViewModelType(): Class<FederationCommentsViewModel> {
        return FederationCommentsViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityPressConferenceBinding> {
        return ActivityPressConferenceBinding::class.java
    }

    override fun getViewBinding(): ActivityPressConferenceBinding {
        return ActivityPressConferenceBinding.inflate(layoutInflater)
    }

    override fun setUpViews() {
        // With no custom title the header is hidden, so the layout takes no space for an empty
        // title.
        if (viewModel!!.argCustomTitle != null) {
            binding!!.textView2.text = viewModel!!.argCustomTitle!!.uppercase(Locale.getDefault())
        }
        else {
            binding!!.textView2.visibility = View.GONE
        }
        binding!!.button1.setOnClickListener(this)
        // replace means a setUpViews call leaves one CommentFragment in frameLayout1.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameLayout1, CommentFragment())
            .commitAllowingStateLoss()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val commentsFlow = viewModel!!.comments
        lifecycleScope.launch {
            // Each collector stops below STARTED and starts again on return, so no dialog or
            // restart fires while the screen is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                commentsFlow.collect { list -> this@FederationCommentsActivity.onCommentsReceived(list) }
            }
        }
        val loadResultFlow = viewModel!!.loadResultEvents
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadResultFlow.collect { error -> consumeLoadResult(error) }
            }
        }
        val sendResultFlow = viewModel!!.sendResultEvents
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sendResultFlow.collect { error -> consumeSendResult(error) }
            }
        }
    }

    fun onCommentsReceived(comments: List<Comment>?) {
        // A null list is ignored, so only a real result restarts the screen.
        if (comments != null) {
            // Restart the screen with the freshly loaded comments
            finish()
            val intent = Intent(this@FederationCommentsActivity, FederationCommentsActivity::class.java)
            intent.putExtra(DATA_KEY_FEDERATION, viewModel!!.argFederation as Serializable)
            // The cast needs the flow to emit an ArrayList, because the extra is written as a
            // serializable list.
            intent.putExtra(DATA_KEY_COMMENTS, comments as ArrayList<Comment>)
            intent.putExtra(DATA_KEY_TITLE, viewModel!!.argCustomTitle)
            startActivity(intent)
        }
    }

    fun consumeLoadResult(error: Exception?) {
        Timber.d("consumeLoadResult()")
        if (error != null) {
            showExceptionDialog(error, null)
        }
    }

    fun consumeSendResult(error: Exception?) {
        Timber.d("consumeSendResult()")
        // A null error means the send worked, so the list is reloaded from 0. That result comes
        // back through the comments flow.
        if (error == null) {
            viewModel!!.loadComments(0)
        }
        else {
            showExceptionDialog(error, null)
        }
    }

    override fun onClick(v: View) {
        val comment = binding!!.editText1.text.toString()
        viewModel!!.sendComment(comment, 0, 1)
    }

    // CommentFragment.Parent

    override fun getComments(): ArrayList<Comment> {
        return viewModel!!.argComments!!
    }

    /**
     * The fixed value 1 matches the last argument passed to sendComment in onClick.
     */
    override fun getMode(): Int {
        return 1
    }

    override fun getFederation(): Federation {
        return viewModel!!.argFederation!!
    }

}
