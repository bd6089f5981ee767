/*
 * Lays out one game month for a seven-column GridView: a Monday-to-Sunday header row, trailing
 * days of the previous month, every day of the month, then next-month days up to a full week.
 * populateMonth fills mItems once at construction and records the size of each part, which getDate
 * uses to turn a grid position back into day, 0-based month and year. getView colours only the
 * month's own cells, and tapping a game day opens a blurred dialog with its details.
 */
package ru.cydatra.android.presentation.view.tournaments.calendar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.tournament.GameYear

class MonthAdapter(
    private val mCydatraActivity: CydatraActivity?,
    private val mGameMonth: GameYear.GameMonth?
) : BaseAdapter() {

    /**
     * Cell labels in grid order: seven weekday names, then day numbers as strings, which getDate
     * parses back for cells outside the game month.
     */
    private var mItems: MutableList<String>? = null
    /**
     * Number of previous-month cells after the header row.
     */
    private var mDaysLastMonth = 0
    /**
     * Total cells added so far, header included; it ends as a multiple of 7.
     */
    private var mDaysShown = 0
    /**
     * After populateMonth this is one more than the number of next-month cells, which the bound in
     * getDate relies on.
     */
    private var mDaysNextMonth = 0

    private val mDateFormatSymbols = DateFormatSymbols(Locale.getDefault())
    private val mCalendarToday: Calendar = Calendar.getInstance()
    /**
     * The activity must be non-null, since colours are resolved at construction.
     */
    private val mLightColor = mCydatraActivity!!.resources.getColor(R.color.moon_light_plate)
    private val mWhiteColor = mCydatraActivity!!.resources.getColor(R.color.moon_white)
    private val mGreenColor = mCydatraActivity!!.resources.getColor(R.color.moon_button_background)

    init {
        populateMonth()
    }

    private fun populateMonth() {
        mItems = ArrayList()
        // The header always starts on Monday, whatever the locale, to match the offsets from
        // getDay.
        mItems?.add(mDateFormatSymbols.shortWeekdays[Calendar.MONDAY])
        mItems?.add(mDateFormatSymbols.shortWeekdays[Calendar.TUESDAY])
        mItems?.add(mDateFormatSymbols.shortWeekdays[Calendar.WEDNESDAY])
        mItems?.add(mDateFormatSymbols.shortWeekdays[Calendar.THURSDAY])
        mItems?.add(mDateFormatSymbols.shortWeekdays[Calendar.FRIDAY])
        mItems?.add(mDateFormatSymbols.shortWeekdays[Calendar.SATURDAY])
        mItems?.add(mDateFormatSymbols.shortWeekdays[Calendar.SUNDAY])
        mDaysShown += 7
        // firstDay previous-month cells fill the week from Monday up to the month's first weekday.
        val firstDay = getDay(mGameMonth!!.dayOfWeek)
        // For example, firstDay 3 and a 30-day previous month give prevDay 28, so 28, 29 and 30
        // are added; January takes December's length.
        val prevDay = if (mGameMonth.month == 0) {
            daysInMonth(11) - firstDay + 1
        } else {
            daysInMonth(mGameMonth.month - 1) - firstDay + 1
        }
        for (i in 0 until firstDay) {
            mItems?.add((prevDay + i).toString())
            mDaysLastMonth++
            mDaysShown++
        }
        val daysInMonth = daysInMonth(mGameMonth.month)
        for (i in 1..daysInMonth) {
            mItems?.add(i.toString())
            mDaysShown++
        }
        mDaysNextMonth = 1
        // Continuing the example, 7 + 3 + 30 = 40 cells, so next-month days 1 and 2 are added,
        // leaving mDaysShown 42 and mDaysNextMonth 3.
        while (mDaysShown % 7 != 0) {
            mItems?.add(mDaysNextMonth.toString())
            mDaysShown++
            mDaysNextMonth++
        }
    }

    /**
     * month is 0-based as in Calendar.MONTH; only February (1) depends on the game month's leap
     * flag.
     */
    private fun daysInMonth(month: Int): Int {
        var days = mDaysInMonth[month]
        if (month == 1) {
            if (mGameMonth!!.isLeapYear) {
                days++
            }
        }
        return days
    }

    // Offset of the given week day from Monday
    private fun getDay(day: Int): Int {
        // Monday, and any value not matched, gives offset 0.
        var offset = 0
        when (day) {
            Calendar.TUESDAY -> offset = 1
            Calendar.WEDNESDAY -> offset = 2
            Calendar.THURSDAY -> offset = 3
            Calendar.FRIDAY -> offset = 4
            Calendar.SATURDAY -> offset = 5
            Calendar.SUNDAY -> offset = 6
            Calendar.MONDAY -> {
            }
        }
        return offset
    }

    /**
     * Compares with the date captured when the adapter was built, using a 0-based month.
     */
    private fun isToday(day: Int, month: Int, year: Int): Boolean {
        return mCalendarToday[Calendar.MONTH] == month && mCalendarToday[Calendar.YEAR] == year && mCalendarToday[Calendar.DAY_OF_MONTH] == day
    }

    /**
     * Returns {day, 0-based month, year} for a day cell, or null for header positions 0 to 6.
     */
    private fun getDate(position: Int): IntArray? {
        val date = IntArray(3)
        if (position > 6) {
            // In the example, positions 7 to 9 are previous-month days, 10 to 42 − 3 = 39 give
            // days 1 to 30 as position − 9, and 40 to 41 are next month.
            if (position <= mDaysLastMonth + 6) {
                date[0] = mItems!![position].toInt()
                if (mGameMonth!!.month == 0) {
                    date[1] = 11
                    date[2] = mGameMonth.year - 1
                } else {
                    date[1] = mGameMonth.month - 1
                    date[2] = mGameMonth.year
                }
            } else if (position <= mDaysShown - mDaysNextMonth) {
                date[0] = position - (mDaysLastMonth + 6)
                date[1] = mGameMonth!!.month
                date[2] = mGameMonth.year
            } else { // next month days
                date[0] = mItems!![position].toInt()
                // December rolls over to January of the following year.
                if (mGameMonth!!.month == 11) {
                    date[1] = 0
                    date[2] = mGameMonth.year + 1
                } else {
                    date[1] = mGameMonth.month + 1
                    date[2] = mGameMonth.year
                }
            }
            return date
        }
        return null
    }

    override fun getView(position: Int, reusedView: View?, parent: ViewGroup): View {
        val date = getDate(position)
        return if (date != null) {
            // A recycled view is reused only when its id is R.id.rl; otherwise day_view is
            // inflated anew.
            val view = reusedView?.takeIf { it.id == R.id.rl }
                ?: LayoutInflater.from(mCydatraActivity).inflate(R.layout.day_view, null)
            val imageView = view.findViewById<View>(R.id.imageView1) as ImageView
            val textView = view.findViewById<View>(R.id.textView1) as TextView
            // A recycled view keeps its old image, text, background and click listener, so these
            // are cleared first.
            imageView.setImageBitmap(null)
            textView.text = null
            view.setBackgroundColor(Color.TRANSPARENT)
            view.setOnClickListener(null)
            view.isClickable = false
            // Only cells of the game month get text, colour and a click; neighbouring-month cells
            // stay blank and transparent.
            if (date[1] == mGameMonth!!.month) {
                textView.text = mItems!![position]
                // Today's green takes precedence; other game days are white and remaining days
                // light.
                if (isToday(date[0], date[1], date[2])) {
                    view.setBackgroundColor(mGreenColor)
                } else {
                    if (mGameMonth.getGameDay(date[0]) != null) {
                        view.setBackgroundColor(mWhiteColor)
                    } else {
                        view.setBackgroundColor(mLightColor)
                    }
                }
                // Only a day with a game gets the tournament image and a click that opens its
                // details.
                val gameDay = mGameMonth.getGameDay(date[0])
                if (gameDay != null) {
                    ImageLoader.get().load(ObjectResourceMapper.getDrawable(gameDay.tournament)).into(imageView)
                    view.setOnClickListener { v ->
                        showCalendarDialog(
                            mGameMonth.getDayTitle(date[0]),
                            gameDay
                        )
                    }
                }
            }
            view
        } else {
            // Header cells are inflated on each call without reuse.
            val view: View = LayoutInflater.from(mCydatraActivity).inflate(R.layout.day_of_week, null)
            val textView = view.findViewById<View>(R.id.textView1) as TextView
            textView.text = mItems!![position]
            view
        }
    }

    override fun getCount(): Int {
        // Header plus day cells, always a multiple of 7.
        return mItems!!.size
    }

    override fun getItem(position: Int): Any {
        return mItems!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Fills dialog_calendar with title, comment, match day and season, and the tournament image,
     * then shows it in the activity's blurred dialog; a tap on frameLayout1 dismisses it.
     */
    private fun showCalendarDialog(title: String, day: GameYear.GameDay) {
        val view: View = LayoutInflater.from(mCydatraActivity).inflate(R.layout.dialog_calendar, null)
        val mTextView1 = view.findViewById<View>(R.id.textView1) as TextView
        val mTextView2 = view.findViewById<View>(R.id.textView2) as TextView
        val mTextView3 = view.findViewById<View>(R.id.textView3) as TextView
        val mImageView = view.findViewById<View>(R.id.imageView1) as ImageView
        view.findViewById<View>(R.id.frameLayout1).setOnClickListener {
            mCydatraActivity!!.dismissDialog()
        }
        mTextView1.text = title
        mTextView2.text = day.comment
        mTextView3.text = mCydatraActivity!!.getString(R.string.match_day_season, day.day, day.season)
        ImageLoader.get().load(ObjectResourceMapper.getDrawable(day.tournament)).into(mImageView)
        val blurredDialog: BlurredDialog = BlurredDialog.create(mCydatraActivity)
        // Clears any earlier content before this view is added.
        blurredDialog.removeAllViews()
        blurredDialog.addView(view)
        mCydatraActivity.showBlurredDialog(blurredDialog)
    }

    companion object {
        /**
         * Non-leap month lengths indexed by 0-based month; daysInMonth adds February's leap day.
         */
        private val mDaysInMonth = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    }

}
