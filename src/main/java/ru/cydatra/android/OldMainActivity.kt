/*
 * Hosts eight screens in a ViewPager with a cube-out transition, fading and a page indicator. The
 * Hilt-generated base is supplied with the view model class, the binding class and an inflated
 * binding through overrides. onCydatraActivityCreated configures the pager, attaches the adapter
 * and then the indicator. The inner adapter maps positions 0 to 7 to new fragment instances and
 * fixed titles.
 */
package ru.cydatra.android

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jfeinstein.jazzyviewpager.JazzyViewPager
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityMainOldBinding
import ru.cydatra.android.presentation.view.federation.FederationFragment
import ru.cydatra.android.presentation.view.news.NewsMasterDetailFragment
import ru.cydatra.android.presentation.view.player.transfers.PlayerMarketFragment
import ru.cydatra.android.presentation.view.pressconference.PressConferenceFragment
import ru.cydatra.android.presentation.view.team.SelectTeamFragment
import ru.cydatra.android.presentation.view.tournaments.TournamentFragment
import ru.cydatra.android.presentation.view.tournaments.calendar.CalendarFragment
import ru.cydatra.android.presentation.viewmodel.MainViewModel
import timber.log.Timber

/**
 * Passing BaseActivity makes Hilt generate Hilt_OldMainActivity on top of it, which this class
 * then extends.
 */
@AndroidEntryPoint(BaseActivity::class)
class OldMainActivity : Hilt_OldMainActivity<MainViewModel, ActivityMainOldBinding>() {
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    /**
     * Class tokens are returned explicitly because generic type arguments are erased at runtime.
     */
    override fun getViewModelType(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityMainOldBinding> {
        return ActivityMainOldBinding::class.java
    }

    /**
     * Inflates without a parent; the binding root becomes the activity content.
     */
    override fun getViewBinding(): ActivityMainOldBinding {
        return ActivityMainOldBinding.inflate(layoutInflater)
    }

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // Настройка ViewPager
        binding.pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut)
        binding.pager.setFadeEnabled(true)

        // Создаем и устанавливаем адаптер
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        // The adapter is set before the indicator is attached, so the pager already has its pages
        // when the indicator reads it.
        binding.pager.setAdapter(mSectionsPagerAdapter)

        // Настройка индикатора
        binding.indicator.setViewPager(binding.pager)

        Timber.d("OldMainActivity: ViewPager initialized with ${mSectionsPagerAdapter?.getCount()} fragments")
    }

    /**
     * Left empty on purpose; all setup happens in onCydatraActivityCreated.
     */
    override fun setUpViews() {
        // Не используется - все настройки в onCydatraActivityCreated
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding
     * to one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Each call creates a fresh fragment. FragmentPagerAdapter asks for one only when none is
         * already stored for that position. With the resume-only-current behavior, only the
         * visible page reaches RESUMED. Positions outside 0 to 7 throw.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> SelectTeamFragment()
                1 -> CalendarFragment()
                2 -> RosterFragment()
                3 -> NewsMasterDetailFragment()
                4 -> TournamentFragment()
                5 -> FederationFragment()
                6 -> PlayerMarketFragment()
                7 -> PressConferenceFragment()
                else -> throw IllegalArgumentException("Invalid position: $position")
            }
        }

        /**
         * Must match the branches in getItem and getPageTitle; raising it without adding branches
         * makes getItem throw.
         */
        override fun getCount(): Int {
            return 8
        }

        /**
         * Unlike getItem, an unknown position yields null instead of an exception.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            when (position) {
                0 -> return "Команда"
                1 -> return "Календарь"
                2 -> return "Состав"
                3 -> return "Новости"
                4 -> return "Турниры"
                5 -> return "Федерации"
                6 -> return "Трансферы"
                7 -> return "Пресс-конференции"
            }
            return null
        }
    }
}
