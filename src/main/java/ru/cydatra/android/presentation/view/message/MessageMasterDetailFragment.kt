/*
 * Switches one screen between three panes: a child message list inside fragment_detail, a read
 * view of one message, and a compose form made of this fragment's own edit fields. The tabs ask
 * the view model for a mode of messages, and the results come back as events that consumeEvent
 * routes to the matching handler. Clicking a list item stores it in currentMessage. If the item
 * has no content yet, the view model loads it, and the MessageContent handler fills in and shows
 * that same stored message. The initial list comes from the arguments and is shown once, on the
 * first onResume.
 */
package ru.cydatra.android.presentation.view.message

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.MoonMessagesBinding
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.presentation.model.message.MessageMasterDetailEvent
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.viewmodel.message.MessageMasterDetailViewModel
import java.io.Serializable

@AndroidEntryPoint(BaseFragment::class)
class MessageMasterDetailFragment
    : Hilt_MessageMasterDetailFragment<MessageMasterDetailViewModel, MoonMessagesBinding>(),
    MessageListFragment.Callbacks {

    companion object {
        const val DATA_KEY_MESSAGES = "messages"
    }

    // Set on the first onResume, so later resumes keep whatever pane the user has open instead of
    // reopening the initial list.
    private var mFragmentAdded: Boolean = false
    private var mMessageList: ArrayList<Message>? = null
    // Read from the arguments in setUpViews and used only for the initial list. It is null when no
    // list was supplied.
    private var mMessages: ArrayList<Message>? = null

    // Set by a list-item click. It must be non-null when a MessageContent event arrives, because
    // that handler dereferences it with !!.
    private var currentMessage: Message? = null

    override fun getViewModelType(): Class<MessageMasterDetailViewModel> {
        return MessageMasterDetailViewModel::class.java
    }

    override fun getViewBindingType(): Class<MoonMessagesBinding> {
        return MoonMessagesBinding::class.java
    }

    override fun getViewBinding(): MoonMessagesBinding {
        return MoonMessagesBinding.inflate(layoutInflater)
    }

    override fun setUpViews(view: View) {
        mMessages = requireArguments().getSerializable(DATA_KEY_MESSAGES) as ArrayList<Message>?

        binding.textReadContent.movementMethod = ScrollingMovementMethod()
        // Each message tab passes its own mode (0, 1 or 2) together with the current language. It
        // then paints itself light and the other three tabs dark; the other tab listeners repeat
        // this pattern.
        binding.textIncoming.setOnClickListener {
            viewModel.loadMessages(0, CydatraApplication.language.value)
            binding.textIncoming.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
            binding.textOutgoing.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textNotifications.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textWrite.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
        }
        binding.textOutgoing.setOnClickListener {
            viewModel.loadMessages(1, CydatraApplication.language.value)
            binding.textIncoming.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textOutgoing.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
            binding.textNotifications.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textWrite.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
        }
        binding.textNotifications.setOnClickListener {
            viewModel.loadMessages(2, CydatraApplication.language.value)
            binding.textIncoming.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textOutgoing.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textNotifications.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
            binding.textWrite.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
        }
        // Opens an empty compose form without loading anything from the view model.
        binding.textWrite.setOnClickListener {
            showMessageWriteFragment("", "")
            binding.textIncoming.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textOutgoing.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textNotifications.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textWrite.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
        }
        // Sends the message body, theme and recipient in that order, taken from the visible edit
        // fields.
        binding.btnSend.setOnClickListener {
            viewModel.sendMessage(
                binding.editMessage.text.toString(),
                binding.editTheme.text.toString(),
                binding.editTo.text.toString()
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    consumeEvent(it)
                }
            }
        }
    }

    private fun consumeEvent(event: MessageMasterDetailEvent) {
        when (event) {
            is MessageMasterDetailEvent.Messages -> onMessagesReceived(event.mode, event.messages)
            is MessageMasterDetailEvent.Error -> onErrorReceived(event.error)
            is MessageMasterDetailEvent.MessageContent -> onMessageContentReceived(event.content)
            is MessageMasterDetailEvent.ManagerResult -> onManagerResultReceived(event.manager)
        }
    }

    // A null list is ignored. Otherwise the list is copied into an ArrayList so it can go into the
    // child's Bundle as a Serializable.
    private fun onMessagesReceived(mode: Int, messages: List<Message>?) {
        if (messages != null) {
            showMessageListFragment(mode, ArrayList(messages))
        }
    }

    private fun onMessageContentReceived(content: String?) {
        currentMessage!!.content = content
        currentMessage!!.isRead = true

        // The content and read flag are stored even when the fragment is detached. A later click
        // on the same message then has non-null content and shows it directly, without loading it
        // again.
        if (isAdded) showMessageFragment(currentMessage!!)
    }

    // Opens ManagerActivity with the manager under the "manager" extra. The cast selects the
    // Serializable overload of putExtra.
    private fun onManagerResultReceived(manager: Manager) {
        Intent(activity, ManagerActivity::class.java).apply {
            putExtra("manager", manager as Serializable)
            startActivity(this)
        }
    }

    override fun onResume() {
        super.onResume()

        if (!mFragmentAdded) {
            showMessageListFragment(0, mMessages)
            mFragmentAdded = true
            // Only the incoming tab is painted here; the other tabs keep the colour set by the
            // layout.
            binding.textIncoming.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
        }
    }

    private fun showMessageListFragment(mode: Int, messages: ArrayList<Message>?) {
        // Requires the fragment to be resumed, so a Messages event handled while started but not
        // yet resumed shows nothing.
        if (activity == null || requireActivity().isFinishing || !isAdded || !isResumed) return

        // Hides the compose and read views and shows only the list container.
        binding.editTo.visibility = View.GONE
        binding.editTheme.visibility = View.GONE
        binding.editMessage.visibility = View.GONE
        binding.btnSend.visibility = View.GONE
        binding.fragmentDetail.visibility = View.VISIBLE
        binding.textReadContent.visibility = View.GONE
        binding.textReadFrom.visibility = View.GONE
        binding.textReadTitle.visibility = View.GONE
        binding.btnReply.visibility = View.GONE

        val f: Fragment = MessageListFragment()
        val b = Bundle()
        b.putInt("mode", mode)
        b.putSerializable(DATA_KEY_MESSAGES, messages)
        f.arguments = b
        // replace keeps a single child in fragment_detail, so switching tabs swaps the list
        // instead of stacking lists.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_detail, f)
            .commit()
    }

    // Unlike the list and compose methods, this one has no lifecycle guard, so callers must make
    // sure the binding is available.
    fun showMessageFragment(m: Message) {
        binding.editTo.visibility = View.GONE
        binding.editTheme.visibility = View.GONE
        binding.editMessage.visibility = View.GONE
        binding.btnSend.visibility = View.GONE
        binding.fragmentDetail.visibility = View.GONE
        binding.textReadContent.visibility = View.VISIBLE
        binding.textReadFrom.visibility = View.VISIBLE
        binding.textReadTitle.visibility = View.VISIBLE
        binding.btnReply.visibility = View.VISIBLE

        // Characters up to and including a space are trimmed from both ends of the content, and
        // trimIndent removes the shared indentation. For example, content "  Hi\n" on date D gives
        // "Hi", a blank line, "---", and then D.
        binding.textReadContent.text = """
             ${m.content?.trim { it <= ' ' } ?: ""}

             ---
             ${m.date}
             """.trimIndent()

        binding.textReadTitle.text = getString(R.string.theme) + ": " + m.theme

        binding.textReadFrom.text = getString(R.string.author) + ": " + (m.from?.nickname ?: "")

        // The listener is set again each time a message is shown. A click with a known author
        // loads that manager, which comes back as a ManagerResult event and opens ManagerActivity;
        // a message without an author does nothing.
        binding.textReadFrom.setOnClickListener { m.from?.let { viewModel.loadManager(it.id) } }

        // Prefills the author's nickname and the theme built by buildReplyTheme, then highlights
        // the write tab.
        binding.btnReply.setOnClickListener {
            showMessageWriteFragment(m.from?.nickname ?: "", m.buildReplyTheme())
            binding.textIncoming.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textOutgoing.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textNotifications.setBackgroundColor(resources.getColor(R.color.moon_dark_plate))
            binding.textWrite.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
        }
    }

    // The child is placed in fragment_detail, which this method hides. The text the user types
    // comes from editTo, editTheme and editMessage, which btnSend reads.
    private fun showMessageWriteFragment(recipient: String, theme: String) {
        if (activity == null || requireActivity().isFinishing || !isAdded || !isResumed) return

        binding.editTo.visibility = View.VISIBLE
        binding.editTo.setText(recipient)
        binding.editTheme.visibility = View.VISIBLE
        binding.editTheme.setText(theme)
        binding.editMessage.visibility = View.VISIBLE
        binding.btnSend.visibility = View.VISIBLE
        binding.fragmentDetail.visibility = View.GONE
        binding.textReadContent.visibility = View.GONE
        binding.textReadFrom.visibility = View.GONE
        binding.textReadTitle.visibility = View.GONE
        binding.btnReply.visibility = View.GONE


        val f: Fragment = MessageWriteFragment()
        val b = Bundle()
        b.putString("DATA_KEY_RECIPIENT", recipient)
        b.putString("DATA_KEY_THEME", theme)
        f.arguments = b
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_detail, f)
            .commit()
    }

    // A message without content needs args with at least three entries, which are passed in order
    // to the loader. The content arrives later as a MessageContent event.
    override fun onFragmentMessageListItemClick(m: Message) {
        currentMessage = m

        if (m.content == null) {
            val args: Array<String> = m.args!!
            viewModel.loadMessageContent(args[0], args[1], args[2])
        } else {
            showMessageFragment(m)
        }
    }

    // The list's pause and unpause callbacks need no action here.
    override fun onFragmentMessageListPause() {}

    override fun onFragmentMessageListUnpause() {}

    // Opens the compose form like btnReply does, but leaves the tab colours unchanged.
    override fun onFragmentMessageListItemReply(m: Message) {
        showMessageWriteFragment(m.from?.nickname ?: "", m.buildReplyTheme())
    }
}
