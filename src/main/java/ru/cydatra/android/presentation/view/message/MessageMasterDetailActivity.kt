package ru.cydatra.android.presentation.view.message

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.presentation.model.message.MessageMasterDetailActivityEvent
import ru.cydatra.android.presentation.viewmodel.message.MessageMasterDetailActivityViewModel
import ru.cydatra.android.views.HeaderView

/**
 * Master-detail activity for messages.
 *
 * @constructor Creates a new instance.
 */
@AndroidEntryPoint(BaseActivity::class)
class MessageMasterDetailActivity :
    Hilt_MessageMasterDetailActivity<MessageMasterDetailActivityViewModel, ViewBinding>() {

    companion object {
        /**
         * Key used to pass the messages to the detail fragment.
         */
        const val DATA_KEY_MESSAGES = "messages"
    }

    override fun getViewModelType(): Class<MessageMasterDetailActivityViewModel> = MessageMasterDetailActivityViewModel::class.java

    override fun getViewBindingType(): Class<ViewBinding> = ViewBinding::class.java

    /**
     * No binding is inflated here; setUpViews builds the whole view tree in code instead.
     */
    override fun getViewBinding(): ViewBinding? = null

    override fun setUpViews() {
        // The container below uses this id, and the transaction targets it too, so both uses must
        // stay equal. It only has to be unique within this layout.
        val CONTENT_VIEW_ID = 10101011

        // setup the base layout
        val ll = LinearLayout(this)
        ll.orientation = LinearLayout.VERTICAL
        ll.setBackgroundResource(R.drawable.moon_background)

        // add header to the top of ll
        val header = HeaderView(this)
        header.setText(getString(R.string.messages))
        ll.addView(header)

        // add the fragment container
        val fragmentContainer = FrameLayout(this)
        fragmentContainer.id = CONTENT_VIEW_ID
        ll.addView(fragmentContainer)

        // setup the fragment manager
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        var fragment: Fragment = MessageMasterDetailFragment()

        // setup the arguments object and apply it to the fragment
        val args = Bundle()
        // The messages reach the fragment under DATA_KEY_MESSAGES, so the value has to be
        // Serializable.
        args.putSerializable(DATA_KEY_MESSAGES, viewModel.messages)
        fragment!!.arguments = args

        // add the master-detail fragment to this view
        transaction.replace(CONTENT_VIEW_ID, fragment!!).commit()
        setContentView(ll)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // This launch when lifecycle is STARTED and cancel
            // when STOPPED
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    consumeEvent(it)
                }
            }
        }
    }

    private fun consumeEvent(event: MessageMasterDetailActivityEvent) {
        // events are currently ignored
    }
}
