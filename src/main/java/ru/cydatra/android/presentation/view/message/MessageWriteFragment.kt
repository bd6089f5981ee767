/*
 * Shows a message form whose recipient and theme fields are prefilled from the view model, and
 * sends the three field texts when the button is pressed. A ViewFlipper shows the state of the
 * send. The click switches it to child 2. A SendResult event switches it to child 1, and an Error
 * event switches it back to child 0. Events are collected from the view model only while the
 * fragment is at least STARTED.
 */
package ru.cydatra.android.presentation.view.message

import android.view.View
import android.widget.Button
import android.widget.ViewFlipper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.ActivityWriteMessageBinding
import ru.cydatra.android.presentation.model.message.MessageWriteEvent
import ru.cydatra.android.presentation.viewmodel.message.MessageWriteViewModel

@AndroidEntryPoint(BaseFragment::class)
class MessageWriteFragment : Hilt_MessageWriteFragment<MessageWriteViewModel, ActivityWriteMessageBinding>() {

    companion object {
        const val DATA_KEY_RECIPIENT = "DATA_KEY_RECIPIENT"
        const val DATA_KEY_THEME = "DATA_KEY_THEME"
    }

    /**
     * Set in setUpViews. The click handler and the event handlers dereference it with `!!`, so
     * setUpViews must run before either of them.
     */
    private var rootView: ViewFlipper? = null

    override fun getViewModelType(): Class<MessageWriteViewModel> = MessageWriteViewModel::class.java

    override fun getViewBindingType(): Class<ActivityWriteMessageBinding> = ActivityWriteMessageBinding::class.java

    override fun getViewBinding(): ActivityWriteMessageBinding = ActivityWriteMessageBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        rootView = binding.root
        binding.editText1.setText(viewModel.recipient)
        binding.editText2.setText(viewModel.theme)

        // This is looked up by id in the passed view, not through the binding.
        val button: Button = view.findViewById<Button>(R.id.button1)

        button.setOnClickListener {
            rootView!!.displayedChild = 2
            // Passes editText3, editText2 and editText1 in that order, which is the reverse of the
            // field numbering.
            viewModel.sendMessage(binding.editText3.text.toString(), binding.editText2.text.toString(), binding.editText1.text.toString())
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val events = viewModel.events
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
            // returns, so events are not consumed while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
    }

    private fun consumeEvent(event: MessageWriteEvent) {
        when (event) {
            is MessageWriteEvent.SendResult -> onSendResultReceived()
            is MessageWriteEvent.Error -> {
                // Goes back to child 0 before the error is shown, leaving the child-2 state that
                // the click set.
                rootView!!.displayedChild = 0
                onErrorReceived(event.error)
            }
        }
    }

    private fun onSendResultReceived() {
        rootView!!.displayedChild = 1
    }

}
