/*
 * Shows a calendar as a horizontally paged strip with one page for each month of every loaded game
 * year. A list of years in ascending order backs the pager, and division and remainder by
 * MONTH_COUNT turn a pager position into a year entry and a month. When the user pages near either
 * end, the view model is asked for the adjacent year. The result arrives through the events flow,
 * is inserted at the matching end, and the adapter rebuilds its pages.
 */
package ru.cydatra.android.presentation.view.tournaments.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jfeinstein.jazzyviewpager.JazzyViewPager
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.ActivityCalendarViewBinding
import ru.cydatra.android.model.tournament.GameYear
import ru.cydatra.android.presentation.model.tournaments.calendar.CalendarEvent
import ru.cydatra.android.presentation.viewmodel.tournaments.calendar.CalendarViewModel
import ru.cydatra.android.views.ProgressView
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class CalendarFragment : Hilt_CalendarFragment<CalendarViewModel, ActivityCalendarViewBinding>() {
	/**
	 * Set in onCreateView only when an activity is attached and not finishing; onViewCreated
	 * relies on it being set.
	 */
	private var cydatraActivity: CydatraActivity? = null
	private var adapter: YearFragmentAdapter? = null
	/**
	 * Last year passed to loadGameYear; compared with the displayed year on arrival to tell a
	 * prepend from an append.
	 */
	private var requestedYear = 0
	/**
	 * Earlier years are inserted at index 0 and later ones appended, so yearMin and yearMax are
	 * always the first and last entries.
	 */
	private var yearsList: ArrayList<GameYear>? = null
	/**
	 * Month title resources, indexed by the month part of a pager position, with January at 0.
	 */
	private val months = intArrayOf(
		R.string.format_january,
		R.string.format_february,
		R.string.format_march,
		R.string.format_april,
		R.string.format_may,
		R.string.format_june,
		R.string.format_july,
		R.string.format_august,
		R.string.format_september,
		R.string.format_october,
		R.string.format_november,
		R.string.format_december
	)
	private val dateFormatSymbols = DateFormatSymbols(
		Locale.getDefault()
	)

	override fun getViewModelType(): Class<CalendarViewModel> {
		return CalendarViewModel::class.java
	}

	override fun getViewBindingType(): Class<ActivityCalendarViewBinding> {
		return ActivityCalendarViewBinding::class.java
	}

	override fun getViewBinding(): ActivityCalendarViewBinding {
		return ActivityCalendarViewBinding.inflate(layoutInflater)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Every branch calls super; the only extra effect is restarting the session when the
		// activity is not an action view and its data is not persistent.
		if (activity != null && !requireActivity().isFinishing) {
			cydatraActivity = activity as CydatraActivity
			if (!cydatraActivity!!.isActionView) {
				if (!cydatraActivity!!.isDataPersistent()) {
					cydatraActivity!!.restartCydatraSession()
					return super.onCreateView(
						inflater,
						container, savedInstanceState
					)
				}
			}
			return super.onCreateView(
				inflater,
				container,
				savedInstanceState
			)
		}
		return super.onCreateView(
			inflater, container,
			savedInstanceState
		)
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		yearsList = ArrayList()
		// Starts with the session's game year only; other years are loaded on demand as the user
		// pages.
		yearsList!!.add(cydatraActivity!!.getSessionData()!!.gameYear!!)
		adapter = YearFragmentAdapter(childFragmentManager)
		binding.viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet)
		binding.viewPager.setFadeEnabled(true)
		binding.viewPager.setAdapter(adapter)
		binding.viewIndicator.setViewPager(binding.viewPager)
		binding.viewIndicator.setBackgroundResource(0)
		binding.viewIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(arg0: Int) {
			}

			override fun onPageScrolled(
				arg0: Int,
				arg1: Float,
				arg2: Int
			) {
			}

			override fun onPageSelected(arg0: Int) {
				// Load the neighbouring game year when the pager nears either end of the list
				if (arg0 < DOWNLOAD_START_INDEX && yearMin != GameYear.MINIMUM_YEAR) {
					Timber.d("CalendarFragemnt arg0 is  if (arg0 < DOWNLOAD_START_INDEX $arg0")
					// Example: with one year loaded and MONTH_COUNT 12, count is 12, so positions
					// 0 to 3 request the previous year and positions 8 to 11 request the next one.
					requestedYear = yearsList!![0].year - 1
					viewModel.loadGameYear(requestedYear)
				} else if (arg0 > adapter!!.count - DOWNLOAD_START_INDEX - 1 && yearMax != GameYear.MAXIMUM_YEAR) {
					Timber.d("CalendarFragemnt arg0 is  else if (arg0 > mAdapter.getCount() - DOWNLOAD_START_INDEX - 1 $arg0")
					requestedYear = yearsList!![yearsList!!.size - 1].year + 1
					viewModel.loadGameYear(requestedYear)
				}
			}
		})
		// If today's year is not among the loaded years, setDisplayedChild returns without moving
		// the pager.
		val c = Calendar.getInstance()
		setDisplayedChild(c[Calendar.YEAR], c[Calendar.MONTH])
	}

	private val yearMax: Int
		get() = yearsList!![yearsList!!.size - 1].year

	private val yearMin: Int
		get() = yearsList!![0].year

	private fun setDisplayedChild(year: Int, month: Int) {
		if (year < yearMin || year > yearMax) {
			return
		}
		// Example: with 2023 and 2024 loaded and MONTH_COUNT 12, March 2024 (month 2, since
		// Calendar months start at 0) gives (2024 - 2023) * 12 + 2 = 14.
		val rightPosition = (year - yearMin) * GameYear.GameMonth.MONTH_COUNT + month
		binding.viewPager.setCurrentItem(rightPosition, false)
	}

	private val displayedYear: Int
		get() {
			val position = binding.viewPager.getCurrentItem()
			// Inverse of the formula in setDisplayedChild: integer division picks the year entry,
			// and the remainder below gives the month.
			return yearsList!![position / GameYear.GameMonth.MONTH_COUNT].year
		}

	private val displayedMonth: Int
		get() {
			val position = binding.viewPager.getCurrentItem()
			return position % GameYear.GameMonth.MONTH_COUNT
		}

	override fun observeViewModel() {
		super.observeViewModel()
		lifecycleScope.launch {
			// Collection runs only while the view is at least STARTED and restarts after each
			// stop.
			repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.events.collect { consumeEvent(it) }
			}
		}
	}

	internal fun consumeEvent(event: CalendarEvent) {
		if (event is CalendarEvent.Error) {
			onErrorReceived(event.error)
		} else if (event is CalendarEvent.GameYearResult) {
			onGameYearResultReceived(event.year)
		}
	}

	private fun onGameYearResultReceived(y: GameYear) {
		// Read before inserting, because prepending a year shifts every pager position by
		// MONTH_COUNT.
		val year = displayedYear
		if (y.year < yearMin) {
			yearsList!!.add(0, y)
		} else if (y.year > yearMax) {
			yearsList!!.add(y)
		}
		adapter!!.notifyDataSetChanged()
		// A request below the displayed year means a prepend, so re-selecting the saved year and
		// month keeps the same page on screen.
		if (requestedYear < year) {
			val month = displayedMonth
			setDisplayedChild(year, month)
		}
	}

	class ProgressFragment : Fragment() {
		override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
		): View? {
			return ProgressView(activity)
		}
	}

	private inner class YearFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
		override fun getItem(position: Int): Fragment {
			val fragment = MonthFragment()
			val args = Bundle()
			val year = getYear(position)
			val month = getMonth(position)
			args.putSerializable(
				MonthFragment.EXTRA_MONTH,
				year.getGameMonth(month) as Serializable
			)
			fragment.arguments = args
			return fragment
		}

		private fun getYear(position: Int): GameYear {
			return yearsList!![position / GameYear.GameMonth.MONTH_COUNT]
		}

		private fun getMonth(position: Int): Int {
			return position % GameYear.GameMonth.MONTH_COUNT
		}

		override fun getItemId(position: Int): Long {
			// FragmentPagerAdapter tags cached fragments by this id, so it encodes year and month
			// rather than position, and a month keeps its id after a prepend moves it.
			return getYear(position).year.toLong() * GameYear.GameMonth.MONTH_COUNT + getMonth(position)
		}

		override fun getItemPosition(`object`: Any): Int {
			// Marks every page as moved, so notifyDataSetChanged rebinds all pages after a year is
			// added at either end.
			return PagerAdapter.POSITION_NONE
		}

		override fun getCount(): Int {
			return yearsList!!.size * GameYear.GameMonth.MONTH_COUNT
		}

		override fun getPageTitle(position: Int): CharSequence? {
			return getString(months[getMonth(position)], getYear(position).year)
		}

		override fun instantiateItem(
			container: ViewGroup,
			position: Int
		): Any {
			val obj = super.instantiateItem(container, position)
			// Registers each page with the JazzyViewPager so its transition effect can find the
			// page for a position.
			binding.viewPager.setObjectForPosition(
				obj, position
			)
			return obj
		}
	}

	companion object {
		/**
		 * Number of pages from either end of the list that trigger loading the neighbouring year.
		 */
		private const val DOWNLOAD_START_INDEX = 4
	}
}
