/*
 * Shows a cup tournament bracket for one season and lets the user step to the previous or next
 * season. setUpViews wires the two arrow images and builds the screen from the view model's
 * cupInfo. A click asks the view model to load a neighbouring season, and the result comes back as
 * a CupsEvent. Each received game array replaces cupInfo.cupTeams, updates the current season and
 * the cache, and rebuilds the screen through initView. The cup tutorial dialog opens on the first
 * layout pass.
 */
package ru.cydatra.android.presentation.view.cup

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import kotlinx.coroutines.launch

import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityTablesBinding
import ru.cydatra.android.model.cup.CupGames
import ru.cydatra.android.presentation.model.cup.CupsEvent
import ru.cydatra.android.presentation.viewmodel.cup.CupsViewModel
import ru.cydatra.android.tutorial.Tutorial

import timber.log.Timber

/**
 * Турнирные таблицы
 */
@AndroidEntryPoint(BaseActivity::class)
class CupsActivity : Hilt_CupsActivity<CupsViewModel, ActivityTablesBinding>(),
    ViewTreeObserver.OnGlobalLayoutListener,
    View.OnClickListener {

    override fun getViewModelType(): Class<CupsViewModel> = CupsViewModel::class.java

    override fun getViewBindingType(): Class<ActivityTablesBinding> = ActivityTablesBinding::class.java

    override fun getViewBinding() = ActivityTablesBinding.inflate(layoutInflater)

    companion object {
        // Each key is prefixed with this class's canonical name, so it cannot clash with
        // same-named extras used by other screens.
        val DATA_KEY_TABLE: String = CupsActivity::class.java.canonicalName + ".DATA_KEY_TABLE"
        val DATA_KEY_FEDERATION_NAME: String = CupsActivity::class.java.canonicalName + ".DATA_KEY_TEAM_NAME"
        val DATA_KEY_CACHE: String = CupsActivity::class.java.canonicalName + ".DATA_KEY_CACHE"
        val DATA_SHOW_IN_HEADER_STRING: String =
            CupsActivity::class.java.canonicalName + ".DATA_KEY_SHOW_IN_HEADER"
        val DATA_FEDERATION_ID: String = CupsActivity::class.java.canonicalName + ".DATA_FEDERATION_ID"
    }

    /**
     * Виджет турнирной сетки
     */
    private var mCupTablesView: CupTableView? = null
    private var mIntRoundCount = 0

    /** Показывали ли инструкцию?  */
    private var mTutorialShown = false

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)
        Timber.d("TablesActivity onCydatraActivityCreated")
    }

    override fun setUpViews() {
        binding.imageView1.setOnClickListener(this)
        binding.imageView2.setOnClickListener(this)

        initView()

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Строим таблицу
     */
    private fun initView() {
        // The season stays -1 when there are no teams or no first game, so the headers then show
        // -1.
        var season = -1
        if (viewModel.cupInfo.cupTeams?.isNotEmpty() == true) {
            viewModel.cupInfo.getGameInCup(0)?.let {
                season = it.season
            }
        }

        // current < max
        if (viewModel.cupInfo.cupTeams?.isNotEmpty() == true && season == viewModel.intMaxSeason) {
            // The next arrow is hidden only when teams exist and the season equals intMaxSeason.
            // With no teams the season is -1 and both arrows stay visible.
            binding.imageView2.visibility = GONE
        } else binding.imageView2.visibility = VISIBLE

        // current > first
        if (viewModel.cupInfo.cupTeams?.isNotEmpty() == true) {
            // If metadata is null, comparing the season with null is false, so the previous arrow
            // stays visible.
            if (season == viewModel.cupInfo.metadata?.firstSeason) {
                binding.imageView1.visibility = GONE
            } else binding.imageView1.visibility = VISIBLE
        } else binding.imageView1.visibility = VISIBLE

        // The old bracket header is removed first; without this, every rebuild would stack another
        // bracket above the list.
        if (mCupTablesView != null) {
            binding.listView1.removeHeaderView(mCupTablesView)
        }
        binding.headerView.text = getString(
            R.string.cup_table_header,
            viewModel.stringShowInHeader,
            season
        )

        // A new bracket view is created on each rebuild, and the new teams are passed to it.
        mCupTablesView = CupTableView(this)
        mCupTablesView!!.setCupTable(viewModel.cupInfo.cupTeams)

        binding.textView1.text = getString(
            R.string.cup_table_sub_header,
            viewModel.cupInfo.metadata?.tournamentName ?: "",
            season
        )
            .uppercase(Locale.getDefault())

        // отображаем
        binding.listView1.adapter = null
        // The adapter is cleared before the header is added, and a new adapter is attached
        // afterwards. The single empty-string row gives the list an adapter, so the header bracket
        // is displayed and scrolls.
        binding.listView1.addHeaderView(mCupTablesView)
        binding.listView1.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            arrayOf("")
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and restarted on the next start, so events never touch the views while the activity
            // is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                (viewModel as CupsViewModel).events.collect { consumeEvent(it) }
            }
        }
    }

    private fun consumeEvent(event: CupsEvent) {
        when (event) {
            is CupsEvent.TableNext -> onTableNextReceived(event.games)
            is CupsEvent.TablePrev -> onTablePrevReceived(event.games)
            is CupsEvent.Error -> onErrorReceived(event.error)
        }
    }

    /**
     * Обрабатываем полученные данные следующего тура
     */
    private fun onTableNextReceived(games: Array<CupGames>?) {
        // Both arrows are shown first, and initView then hides whichever one the new season
        // reaches.
        if (games != null) {
            binding.imageView2.visibility = VISIBLE
            binding.imageView1.visibility = VISIBLE

            // обрабатываем полученные данные
            val result = viewModel.cupInfo
            // cupInfo is changed in place, so initView reads the new games. The result is cached
            // under the season as text; for example, season 2021 becomes key "2021".
            result.cupTeams = games

            // берём сезон первой игры кубка
            result.getGameInCup(0)?.let {
                viewModel.intCurrentSeason = it.season
                viewModel.cache.put(it.season.toString(), result)
            }
            initView()
        } else {
            // On failure only the next arrow is hidden, and the previous arrow keeps its state.
            Timber.e("Данные о туре не загрузились (${viewModel.intCurrentSeason})")
            binding.imageView2.visibility = GONE
        }
    }

    /**
     * Обрабатываем полученные данные предыдущего тура
     */
    private fun onTablePrevReceived(games: Array<CupGames>?) {
        // This mirrors onTableNextReceived. The differences are that failure hides the previous
        // arrow and the visibility calls run in the opposite order.
        if (games != null) {
            binding.imageView1.visibility = VISIBLE
            binding.imageView2.visibility = VISIBLE

            // обрабатываем полученные данные
            val result = viewModel.cupInfo
            result.cupTeams = games

            // берём сезон первой игры кубка
            result.getGameInCup(0)?.let {
                viewModel.intCurrentSeason = it.season
                viewModel.cache.put(it.season.toString(), result)
            }
            initView()
        } else {
            Timber.e("Данные о туре не загрузились (${viewModel.intCurrentSeason})")
            binding.imageView1.visibility = GONE
        }
    }

    override fun onGlobalLayout() {
        // The listener stays registered and fires on every layout pass, so this flag limits the
        // dialog to once per activity instance.
        if (!mTutorialShown) {
            Tutorial.CUP.showTutorialDialog(this)
            mTutorialShown = true
        }
    }

    /**
     * Views are matched by reference: imageView1 loads the previous season and imageView2 loads
     * the next. The result arrives later through consumeEvent.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.imageView1 -> {
                binding.imageView1.visibility = VISIBLE
                viewModel.loadPrevious()
            }
            binding.imageView2 -> {
                binding.imageView2.visibility = VISIBLE
                viewModel.loadNext()
            }
        }
    }
}
