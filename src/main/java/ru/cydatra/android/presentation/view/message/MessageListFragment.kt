/*
 * Shows a paged list of messages in a recycler view, chosen by a mode passed in the fragment
 * arguments, and reports clicks, replies and pauses to a parent that implements Callbacks.
 * setUpViews reads the mode, resolves the parent and wires the adapter; observeViewModel then
 * feeds the adapter from the view model's pager and handles one-off events. Deleting through the
 * context menu pauses the parent, asks the view model to delete, and unpauses once a
 * MessageDeleted or Error event comes back. After a successful delete the adapter is refreshed.
 */
package ru.cydatra.android.presentation.view.message

import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentMessageListBinding
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.presentation.model.message.MessageListEvent
import ru.cydatra.android.presentation.view.message.adapters.MessageAdapter
import ru.cydatra.android.presentation.viewmodel.message.MessageListViewModel
import ru.cydatra.android.utils.setFadeInAnimator

@AndroidEntryPoint(BaseFragment::class)
class MessageListFragment :
    Hilt_MessageListFragment<MessageListViewModel, FragmentMessageListBinding>() {

    interface Callbacks {
        fun onFragmentMessageListItemReply(m: Message)
        fun onFragmentMessageListItemClick(m: Message)
        fun onFragmentMessageListPause()
        fun onFragmentMessageListUnpause()
    }

    private var mParent: Callbacks? = null
    private var mMode: Int = 0
    private lateinit var adapter: MessageAdapter
    private var mMessages: ArrayList<Message>? = null
    private var messagePosition: Int = 0

    override fun getViewModelType(): Class<MessageListViewModel> = MessageListViewModel::class.java
    override fun getViewBindingType(): Class<FragmentMessageListBinding> = FragmentMessageListBinding::class.java

    override fun getViewBinding(): FragmentMessageListBinding {
        return FragmentMessageListBinding.inflate(layoutInflater)
    }

    override fun setUpViews(view: View) {

        // Defaults to -1 when the argument is absent; mode 2 turns off item clicks and the context
        // menu.
        mMode = requireArguments().getInt(DATA_KEY_MODE, -1)

        // A parent fragment, when present, must implement Callbacks or the cast throws; otherwise
        // the activity is used through a nullable cast.
        mParent = parentFragment?.let { it as Callbacks } ?: run { activity as Callbacks? }

        // Items are neither clickable nor have a context menu in mode 2
        adapter = MessageAdapter({ message ->
            if (mMode != 2) {
                // The second callback stores the position it is given, which onContextItemSelected
                // later uses to look up the message.
                mParent!!.onFragmentMessageListItemClick(message!!)
            }
        }) { position -> messagePosition = position }
        binding.recycler.adapter = adapter
        binding.recycler.setFadeInAnimator()

        if (mMode != 2) {
            // Outside mode 2 only, matching the click rule above.
            registerForContextMenu(binding.recycler)
        }
    }

    private fun removeItem(message: Message) {
        mMessages!!.remove(message)
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        val info = menuInfo as AdapterView.AdapterContextMenuInfo?
        menu.add(0, R.string.reply, 0, R.string.reply)
        menu.add(0, R.string.delete, 1, R.string.delete)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // peek returns null for a position with no loaded item, and the selection is then reported
        // as unhandled.
        val message = adapter.peek(messagePosition) ?: return false
        if (item.itemId == R.string.reply) {
            mParent!!.onFragmentMessageListItemReply(message)
        } else {
            // Every item other than reply deletes. The parent is paused until consumeEvent sees
            // MessageDeleted or Error, and the message is deleted by the first entry of its args.
            mParent!!.onFragmentMessageListPause()
            viewModel.deleteMessage(message.args!![0])
        }
        return true
    }

    override fun observeViewModel() {
        super.observeViewModel()

        val events = viewModel.events

        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and starts again when it
            // returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event -> consumeEvent(event) }
            }
        }

        // The language value is read once, when the pager is requested.
        viewModel.getPager(mMode, CydatraApplication.language.value).flow.collectPaging {
            pagingData -> adapter.submitData(pagingData)
        }
    }

    internal fun consumeEvent(event: MessageListEvent) {
        when (event) {
            is MessageListEvent.Error -> onErrorReceived(event.error)
            is MessageListEvent.MessageDeleted -> onMessageDeletedReceived()
            is MessageListEvent.Messages -> onMessagesReceived(event.messages)
        }
    }

    private fun onMessagesReceived(messages: List<Message>) {
    }

    private fun onMessageDeletedReceived() {
        mParent!!.onFragmentMessageListUnpause()
        // Reloads the pages so the deleted message drops out of the list.
        adapter.refresh()
    }

    override fun onErrorReceived(error: Exception) {
        // Any error, including a failed delete, ends the pause begun in onContextItemSelected.
        mParent!!.onFragmentMessageListUnpause()
        super.onErrorReceived(error)
    }

    companion object {
        const val DATA_KEY_MODE = "mode"
        const val DATA_KEY_MESSAGES = "messages"
    }
}
