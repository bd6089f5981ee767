/*
 * Shows a single news item inside a screen built in code: a vertical layout holds a header titled
 * with the news string and a frame that hosts a NewsArticleFragment. The News is read from the
 * saved state if there is one, otherwise from the launching Intent, and is then handed to the
 * fragment through its arguments. onSaveInstanceState stores mNews under the same key, so a
 * recreated activity finds it again.
 */
package ru.cydatra.android.presentation.view.news

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.news.News
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class NewsActivity : Hilt_NewsActivity() {

    private var mNews: News? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        // The FrameLayout gets this fixed id so that the fragment transaction below can place the
        // fragment into it with replace.
        val newsContentViewId = 10101011

        // Creating main views
        val layout = LinearLayout(this).apply {
            setBackgroundResource(R.drawable.moon_background)
            orientation = LinearLayout.VERTICAL
        }

        // Header
        val headerView = HeaderView(this)
        layout.addView(headerView)

        layout.addView(
            FrameLayout(this).also {
                it.id = newsContentViewId
            }
        )

        // Getting parameters from the saved state or the Intent
        mNews = if (savedInstanceState != null)
            // The saved state takes priority over the Intent; if the key is absent the cast yields
            // null, and null is passed on to the fragment.
            savedInstanceState.getSerializable(DATA_KEY_NEWS) as News?
        else
            intent.getSerializableExtra(DATA_KEY_NEWS) as News?

        headerView.setText(getString(R.string.news))

        setContentView(
            layout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // A new fragment is created on every call, including after recreation, and replace swaps
        // it in for whatever the container holds.
        val fragment: Fragment = NewsArticleFragment()

        val bundle = Bundle()
        bundle.putSerializable(NewsArticleFragment.EXTRA_NAME_NEWS, mNews)
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(newsContentViewId, fragment)
            .commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCydatraActivityCreated when the activity is recreated.
        outState.putSerializable(DATA_KEY_NEWS, mNews)
    }

    companion object {
        const val DATA_KEY_NEWS = "news"
    }
}
