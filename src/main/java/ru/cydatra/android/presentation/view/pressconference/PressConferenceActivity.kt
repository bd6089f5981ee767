/*
 * Shows a press conference screen and hosts a CommentFragment that reads its comments from the
 * view model's conference. When the conference is writable, the screen lets the user pick a
 * tribune and send a comment. View model events are collected while the activity is started. A
 * comment result triggers a reload, and the reloaded conference replaces this activity with a
 * fresh instance that carries it in the intent. The tutorial is shown on the first global layout,
 * guarded by a flag on the view model.
 */
package ru.cydatra.android.presentation.view.pressconference

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityPressConferenceBinding
import ru.cydatra.android.model.comment.Comment
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.presentation.model.pressconference.PressConferenceActivityEvent
import ru.cydatra.android.presentation.view.comment.CommentFragment
import ru.cydatra.android.presentation.viewmodel.pressconference.PressConferenceActivityViewModel
import ru.cydatra.android.tutorial.Tutorial
import android.content.Intent

@AndroidEntryPoint(BaseActivity::class)
class PressConferenceActivity : Hilt_PressConferenceActivity<PressConferenceActivityViewModel, ActivityPressConferenceBinding>(), View.OnClickListener, CommentFragment.Parent, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Intent extra keys that this screen also uses when it reopens itself; the conference is
     * stored as a Serializable.
     */
    companion object {
        const val DATA_KEY_CONFERENCE = "DATA_KEY_CONFERENCE"
        const val DATA_KEY_TITLE = "DATA_KEY_TITLE"
    }

    override fun getViewModelType() = PressConferenceActivityViewModel::class.java
    override fun getViewBindingType() = ActivityPressConferenceBinding::class.java
    override fun getViewBinding(): ActivityPressConferenceBinding = ActivityPressConferenceBinding.inflate(layoutInflater)

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // This runs on every creation and replaces whatever fragment sits in frameLayout1.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frameLayout1, CommentFragment())
            .commit()
    }

    override fun setUpViews() {
        when {
            // The title is upper-cased with the device's default locale.
            viewModel.title.isNotEmpty() -> binding.textView2.setText(viewModel.title.uppercase(Locale.getDefault()))
            else -> binding.textView2.setText(viewModel.title.uppercase(Locale.getDefault()))
        }

        // For read-only conferences the input row is hidden and the button gets no listener, so
        // onClick cannot fire.
        if (viewModel.conference.isWritable) {
            val dataAdapter = ArrayAdapter<String>(this, R.layout.spinner_item_text)
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            // Spinner positions follow tribune indexes 0 until the count, so onClick can pass
            // selectedItemPosition straight to getTribuneId.
            for (i in 0 until viewModel.conference.getTribunesCount()) {
                dataAdapter.add(viewModel.conference.getTribune(i))
            }
            binding.spinner1.adapter = dataAdapter

            binding.button1.setOnClickListener(this)
        } else {
            binding.relativeLayout1.visibility = View.GONE
        }
        // This callback runs on every layout pass, and onGlobalLayout relies on the view model
        // flag to show the tutorial only once.
        binding.textView2.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted on return, so events are handled
            // only while the screen is started.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { consumeEvent(it) }
            }
        }
    }

    private fun consumeEvent(event: PressConferenceActivityEvent) {
        // Event types not listed here are ignored.
        when {
            event is PressConferenceActivityEvent.CommentResult -> onCommentResultReceived()
            event is PressConferenceActivityEvent.Error -> onErrorReceived(event.error)
            event is PressConferenceActivityEvent.Conference -> onConferenceResult(event.conference)
        }
    }

    private fun onCommentResultReceived() {
        // A sent comment is followed by a full reload rather than a local list update; the result
        // arrives as a Conference event.
        viewModel.loadPressConference()
    }

    // Reopens the screen with the reloaded conference.
    private fun onConferenceResult(conference: PressConference) {
        // The current instance closes before its replacement starts, so only the newest conference
        // screen stays on the back stack.
        finish()

        val intent = Intent(this, PressConferenceActivity::class.java)
        intent.putExtra(DATA_KEY_CONFERENCE, conference as Serializable)
        if (viewModel.title != null) {
            intent.putExtra(DATA_KEY_TITLE, viewModel.title)
        }
        startActivity(intent)
    }

    override fun onClick(v: View) {
        // The raw text and the id of the selected tribune are passed on unchanged; no input checks
        // are done here.
        viewModel.sendPressConferenceComment(
            binding.editText1.text.toString(),
            viewModel.conference.getTribuneId(binding.spinner1.selectedItemPosition)
        )
    }

    /**
     * A conference without comments gives the fragment an empty list instead of null.
     */
    override fun getComments(): ArrayList<Comment> = viewModel.conference.comments ?: ArrayList()

    override fun getFederation(): Federation {
        throw AssertionError()
    }

    override fun getMode() = 0

    override fun onGlobalLayout() {
        // The flag lives in the view model, so it holds only as long as that view model instance
        // does.
        if (!viewModel.isTutorialShown) {
            Tutorial.CONFERENCE.showTutorialDialog(this)
            viewModel.isTutorialShown = true
        }
    }
}
