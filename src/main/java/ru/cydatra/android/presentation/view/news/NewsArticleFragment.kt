/*
 * Shows the author, theme and body of a News taken from the fragment arguments, and opens the
 * manager screen when the author line is tapped. A tap asks the view model to load the manager by
 * the author's id. The view model's events flow is collected while the fragment is at least
 * STARTED. A ManagerResult event starts ManagerActivity with the manager as an extra, and an Error
 * event goes to onErrorReceived.
 */
package ru.cydatra.android.presentation.view.news

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.MoonShowNewsBinding
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.news.News
import ru.cydatra.android.presentation.model.news.NewsArticleEvent
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.viewmodel.news.NewsArticleViewModel

@AndroidEntryPoint(BaseFragment::class)
class NewsArticleFragment : Hilt_NewsArticleFragment<NewsArticleViewModel, MoonShowNewsBinding>() {

    private var mNews: News? = null

    override fun getViewModelType(): Class<NewsArticleViewModel> = NewsArticleViewModel::class.java

    override fun getViewBindingType(): Class<MoonShowNewsBinding> = MoonShowNewsBinding::class.java

    override fun getViewBinding(): MoonShowNewsBinding = MoonShowNewsBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        // The arguments must hold a non-null News under EXTRA_NAME_NEWS, because every use below
        // dereferences it with !!.
        mNews = requireArguments().getSerializable(EXTRA_NAME_NEWS) as News?
        binding.run {
            // A News without an author still shows the label, followed by an empty name.
            textView1.text = "${getString(R.string.author)}: ${mNews!!.author?.nickname ?: ""}"
            textView1.setOnClickListener {
                val managerTitle = mNews!!.author
                // Without an author the tap does nothing and no load is requested.
                if (managerTitle != null) {
                    viewModel.loadManager(managerTitle.id)
                }
            }

            // The theme line is hidden when the header is null or empty; otherwise it gets the
            // theme label prefix.
            if (mNews!!.header == null || TextUtils.isEmpty(mNews!!.header)) {
                textView2.visibility = View.GONE
            } else
                textView2.text = "${getString(R.string.theme)}: ${mNews!!.header}"

            // The trim drops leading and trailing characters up to the space character, so "
            // Hello\n" becomes "Hello", and the date follows after a blank line and a dashed
            // separator.
            textView3.text =
                "${mNews!!.largeText?.trim { it <= ' ' } ?: ""}\n\n---\n${mNews!!.date}"
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        with(viewModel) {
            lifecycleScope.launch {
                // Collection is cancelled when the fragment drops below STARTED and restarts when
                // it returns, so events are not handled while it is stopped.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    events.collect(::consumeEvent)
                }
            }
        }
    }

    private fun consumeEvent(event: NewsArticleEvent) {
        when (event) {
            is NewsArticleEvent.ManagerResult -> {
                onManagerResultReceived(event.manager)
            }

            is NewsArticleEvent.Error -> {
                onErrorReceived(event.error)
            }
        }
    }

    private fun onManagerResultReceived(manager: Manager) {
        startActivity(Intent(activity, ManagerActivity::class.java).apply {
            putExtra("manager", manager)
        })
    }

    companion object {
        /**
         * Key under which NewsActivity puts the News into this fragment's arguments.
         */
        val EXTRA_NAME_NEWS: String = "EXTRA_NAME_NEWS"
    }

}
