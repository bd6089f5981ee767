package ru.cydatra.android.presentation.view.message

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.views.HeaderView

/**
 * An activity for writing a new message.
 *
 * @constructor Creates a new instance.
 */
@AndroidEntryPoint(CydatraActivity::class)
class MessageWriteActivity : Hilt_MessageWriteActivity() {

    companion object {
        /**
         * The key used to store the recipient of the message.
         */
        const val DATA_KEY_RECIPENT = "DATA_KEY_RECIPENT"

        /**
         * The key used to store the theme of the message.
         */
        const val DATA_KEY_THEME = "DATA_KEY_THEME"
    }

    /**
     * The recipient of the message.
     */
    private var mRecipent: String? = null

    /**
     * The theme of the message.
     */
    private var mTheme: String? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        // restore the recipient and theme, or read them from the intent
        if (null != savedInstanceState) {
            mRecipent = savedInstanceState.getString(DATA_KEY_RECIPENT)
            mTheme = savedInstanceState.getString(DATA_KEY_THEME)
        } else {
            mRecipent = intent.getStringExtra(DATA_KEY_RECIPENT)
            mTheme = intent.getStringExtra(DATA_KEY_THEME)
        }
        // The container below carries this id and the transaction targets it, so both uses must
        // match.
        val CONTENT_VIEW_ID = 10101011

        // setup the base layout
        val ll = LinearLayout(this)
        ll.orientation = LinearLayout.VERTICAL
        ll.setBackgroundResource(R.drawable.moon_background)

        // add header to the top of ll
        val header = HeaderView(this)
        header.setText(getString(R.string.write) + " " + mRecipent)
        ll.addView(header)

        // add the fragment container
        val fragmentContainer = FrameLayout(this)
        fragmentContainer.id = CONTENT_VIEW_ID
        ll.addView(fragmentContainer)
        // The view is set before the transaction, so the container is already attached when the
        // fragment is placed in it.
        setContentView(ll)

        // setup the message writing fragment
        val fragment: Fragment = MessageWriteFragment()

        // set the argument object
        val b = Bundle()
        b.putString("DATA_KEY_RECIPIENT", mRecipent)
        b.putString(DATA_KEY_THEME, mTheme)
        fragment.arguments = b
        if (null == savedInstanceState) {
            supportFragmentManager.beginTransaction()
                .replace(CONTENT_VIEW_ID, fragment)
                .commit()
        }
    }

    /**
     * These are the same keys used for the intent extras, so the restore branch in
     * onCydatraActivityCreated reads them back with the same constants.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(DATA_KEY_RECIPENT, mRecipent)
        outState.putString(DATA_KEY_THEME, mTheme)
    }
}
