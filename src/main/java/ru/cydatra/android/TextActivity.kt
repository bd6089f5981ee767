/*
 * Shows a titled block of text with the navigation bar hidden. On first creation the title and
 * text come from the launching intent; after recreation they come from the saved state.
 * onSaveInstanceState writes them back under the same keys, so both paths read the same values.
 */
package ru.cydatra.android

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ru.cydatra.android.views.HeaderView

/**
 * Data format:
 * [DATA_KEY_TITLE] String
 * [DATA_KEY_TEXT] String or
 * [DATA_KEY_TEXT_RESOURCE_ID] Int
 */
class TextActivity : FragmentActivity() {
    private var mTitle: String? = null
    private var mText: String? = null

    companion object {
        const val DATA_KEY_TITLE = "DATA_KEY_TITLE"
        const val DATA_KEY_TEXT = "DATA_KEY_TEXT"
        const val DATA_KEY_TEXT_RESOURCE_ID = "DATA_KEY_TEXT_RESOURCE_ID"
    }

    //region Activity Override

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidUtils.hideNavigationBar(this)
        setContentView(R.layout.moon_text_activity)

        if (savedInstanceState == null) {
            this.mTitle = intent.getStringExtra(DATA_KEY_TITLE)
            // Zero means no resource id was passed, so the string extra is used; any non-zero id
            // takes precedence over DATA_KEY_TEXT.
            val textResourceId = intent.getIntExtra(DATA_KEY_TEXT_RESOURCE_ID, 0)
            if (textResourceId == 0) {
                this.mText = intent.getStringExtra(DATA_KEY_TEXT)
            } else {
                this.mText = getString(textResourceId)
            }
        } else {
            // The already-resolved text is saved under DATA_KEY_TEXT, so a resource id is never
            // looked up again after recreation.
            this.mTitle = savedInstanceState.getString(DATA_KEY_TITLE)
            this.mText = savedInstanceState.getString(DATA_KEY_TEXT)
        }

        (findViewById<TextView>(R.id.textView2) as TextView).text = this.mText
        (findViewById<HeaderView>(R.id.textView1) as HeaderView).setText(this.mTitle)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(DATA_KEY_TITLE, this.mTitle)
        outState.putString(DATA_KEY_TEXT, this.mText)
    }

    override fun onResume() {
        super.onResume()
        AndroidUtils.hideNavigationBar(this)
    }

    /**
     * The navigation bar is hidden again on every focus gain and on resume, not only in onCreate.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this)
        }
    }

    //endregion
}
