/*
 * Shows a paged list of news and lets the user switch between two news modes with two tabs.
 * setUpViews reads the mode argument, builds the adapter and asks the view model to refresh news.
 * observeViewModel collects view-model events while the fragment is started and routes them
 * through consumeEvent. A tab tap cancels any running paging job and collects a new pager into the
 * same adapter. Once such a job exists, a later list event no longer replaces the adapter's data.
 */
package ru.cydatra.android.presentation.view.news

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.data.mapper.NewsModeMapper
import ru.cydatra.android.databinding.MoonNewsBinding
import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.model.news.News
import ru.cydatra.android.presentation.model.news.NewsMasterDetailEvent
import ru.cydatra.android.presentation.view.news.adapters.NewsAdapter
import ru.cydatra.android.presentation.viewmodel.news.NewsMasterDetailViewModel
import ru.cydatra.android.utils.setFadeInAnimator
import ru.cydatra.android.utils.startActivityWithFade

@AndroidEntryPoint(BaseFragment::class)
class NewsMasterDetailFragment : Hilt_NewsMasterDetailFragment<NewsMasterDetailViewModel, MoonNewsBinding>() {

    lateinit var adapter: NewsAdapter
    /**
     * Raw mode value: the tabs only ever set 0 or 2, and any other value can only come from the
     * argument.
     */
    private var mode: Int = 0
    /**
     * Collects the current pager. It stays null until the first tab tap and is never reset, so
     * onNewsListReceived stops submitting lists after that.
     */
    private var pagingJob: Job? = null

    override fun getViewModelType(): Class<NewsMasterDetailViewModel> = NewsMasterDetailViewModel::class.java

    override fun getViewBindingType(): Class<MoonNewsBinding> = MoonNewsBinding::class.java

    override fun getViewBinding() = MoonNewsBinding.inflate(layoutInflater)

    override fun setUpViews(view: View) {
        this.arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so a fragment built without
            // arguments starts in mode 0.
            mode = it.getInt(ARG_MODE)
        }

        adapter = NewsAdapter(::onNewsClick)
        binding.recycler.adapter = adapter
        binding.recycler.setFadeInAnimator()

        binding.textView1.setOnClickListener {
            mode = 0
            // The tapped tab goes transparent while the other gets the plate colour, marking the
            // tapped one as selected.
            binding.textView2.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
            binding.textView1.setBackgroundColor(Color.TRANSPARENT)
            val newsMode = NewsModeMapper.toSharedMode(LoadNewsUseCase.Mode.forValue(mode))
            // Restart paging for the newly selected mode
            pagingJob?.cancel()
            // The job lives in the fragment's lifecycleScope, so it runs until cancelled by the
            // next tap or until the fragment itself is destroyed.
            pagingJob = lifecycleScope.launch {
                viewModel.getPager(newsMode).flow
                    .collectPaging { adapter.submitData(it) }
            }
        }

        binding.textView2.setOnClickListener {
            // The second tab selects mode 2, not 1.
            mode = 2
            binding.textView1.setBackgroundColor(resources.getColor(R.color.moon_light_plate))
            binding.textView2.setBackgroundColor(Color.TRANSPARENT)
            val newsMode = NewsModeMapper.toSharedMode(LoadNewsUseCase.Mode.forValue(mode))
            // Restart paging for the newly selected mode
            pagingJob?.cancel()
            pagingJob = lifecycleScope.launch {
                viewModel.getPager(newsMode).flow
                    .collectPaging { adapter.submitData(it) }
            }
        }

        // The page opens on the first news of its mode.
        viewModel.refreshNews(NewsModeMapper.toSharedMode(LoadNewsUseCase.Mode.forValue(mode)))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection starts each time the fragment reaches STARTED and is cancelled when it
            // stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
    }

    private fun consumeEvent(event: NewsMasterDetailEvent) {
        when (event) {
            is NewsMasterDetailEvent.NewsList -> onNewsListReceived(event.news)
            is NewsMasterDetailEvent.Error -> onErrorReceived(event.error)
            is NewsMasterDetailEvent.NewsLoaded -> onNewsLoadedReceived(event.news)
        }
    }

    private fun onNewsListReceived(news: List<News>) {
        // Only the list for mode 0 reaches the activity. The cast throws if the host is not a
        // CydatraActivity.
        if (mode == 0) {
            (activity as CydatraActivity).projectNews = news
        }
        // A tab tapped before this list came has started its own pages, which stay.
        if (pagingJob == null) {
            // PagingData.from wraps the whole list as a single static page with no further
            // loading.
            adapter.submitData(lifecycle, PagingData.from(news))
        }
    }

    private fun onNewsLoadedReceived(news: News) {
        val intent = Intent(activity, NewsActivity::class.java)
        // NewsActivity reads the item under the "news" key, the same key onNewsClick uses.
        intent.putExtra("news", news as Serializable)

        // Nothing starts when the fragment is detached and activity is null.
        activity?.let { it.startActivityWithFade(intent) }
    }

    /**
     * Cases are checked in order. Mode 3 items open a browser with target appended to the base
     * address. Items without largeText ask the view model for full content, which returns as a
     * NewsLoaded event. Any other item opens NewsActivity directly, without the fade.
     */
    fun onNewsClick(n: News) {
        if (n.mode == 3) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.game-site.example" + n.target))
            startActivity(browserIntent)
        }
        else if (n.largeText == null) {
            viewModel.loadFullContent(n)
        }
        else {
            val intent = Intent(activity, NewsActivity::class.java)
            intent.putExtra("news", n as Serializable)
            startActivity(intent)
        }
    }

    companion object {
        private const val ARG_MODE = "mode"

        @JvmStatic
        fun newInstance(mode: Int = 0): NewsMasterDetailFragment {
            val fragment = NewsMasterDetailFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_MODE, mode)
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
