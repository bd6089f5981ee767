package ru.cydatra.android.model.tournament

import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

/**
 * Содержит все матчи сезона.
 */
class GameYear
/**
 * Конструктор объекта
 *
 * @param year Текущий год игры.
 */
(year: Int) : Serializable {

    /**
     * Список игровых месяцев.
     */
    val mGameMonths: Array<GameMonth>

    init {
        // Index 0 is January, matching the zero-based Calendar.MONTH each GameMonth is given.
        mGameMonths = Array(GameMonth.MONTH_COUNT) {
            GameMonth(year, it)
        }
    }

    /**
     * @return High leap year or not.
     */
    fun isLeapYear(): Boolean {
        return mGameMonths[0].isLeapYear
    }

    /**
     * @return Current year.
     */
    val year: Int get() {
        return mGameMonths[0].year
    }

    /**
     * @param month Number of month (0..11).
     * @return Game month.
     */
    fun getGameMonth(month: Int): GameMonth {
        return mGameMonths[month]
    }

    /**
     * @param month Number of month (0..11).
     * @param day   Number of day (1..31).
     * @return Game day.
     */
    fun getGameDay(month: Int, day: Int): GameDay? {
        // Month is zero-based and day one-based; null means no match that day. Out-of-range values
        // throw.
        return mGameMonths[month].mDays[day - 1]
    }

    override fun toString(): String {
        return "GameYear{" +
            "mGameMonths=" + mGameMonths.contentToString() +
            '}'
    }

    /**
     * Класс содержит информацию о конкретном игровом дне.
     */
    class GameDay
    /**
     * Конструктор объекта для игрового на который назначен матч.
     *
     * @param season     Номер сезона.
     * @param day        Номер дня.
     * @param tournament Турнир. См. [Tournament].
     * @param comment    Описание матча.
     */
    (
        /**
         * Номер сезона.
         */
        val season: Int,
        /**
         * Номер игрового дня.
         */
        val day: Int,
        /**
         * Турнир.
         */
        val tournament: Tournament,
        /**
         * Описание матча.
         */
        val comment: String
    ) : Serializable {

        override fun toString(): String {
            return "GameDay{" +
                "mSeason=" + season +
                ", mDay=" + day +
                ", mTournament=" + tournament +
                ", mComment='" + comment + '\'' +
                '}'
        }

        companion object {
            private const val serialVersionUID = 1L
        }
    }

    /**
     * Календарь месяца.
     */
    class GameMonth
    /**
     * Конструктор объекта.
     *
     * @param year  Год.
     * @param month Номер месяца (0..11).
     */
    (year: Int, month: Int) : Serializable {

        /**
         * Текущая дата месяца.
         */
        private val mCalendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, 1)
        }

        /**
         * Список игровых дней.
         */
        val mDays: Array<GameDay?>

        // Always 31 slots regardless of month length, so day - 1 is a valid index for any day from
        // 1 to 31.
        init {
            mDays = arrayOfNulls(31)
        }

        /**
         * @return Current month number.
         */
        val month: Int get() {
            return mCalendar.get(Calendar.MONTH)
        }

        /**
         * @return Current year.
         */
        val year: Int get() {
            return mCalendar.get(Calendar.YEAR)
        }

        /**
         * @param day Number of day (1..31).
         * @return Game day.
         */
        fun getGameDay(day: Int): GameDay? {
            return mDays[day - 1]
        }

        /**
         * @return Day of week (from 1 to 7 inclusive, start with Sunday).
         */
        val dayOfWeek: Int get() {
            // Reads the calendar's current day: the 1st until getDayTitle moves it, then the last
            // requested day.
            return mCalendar.get(Calendar.DAY_OF_WEEK)
        }

        /**
         * @return High leap year or not.
         */
        val isLeapYear: Boolean get() {
            // The maximum is 366 only in a leap year, so 2008 gives true.
            return mCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) > 365
        }

        /**
         * @param day Number of day (1..31).
         * @return Day title.
         */
        fun getDayTitle(day: Int): String {
            // Changes the shared calendar. Calendar is lenient by default, so day 31 in April
            // becomes 1 May and getMonth then reports May.
            mCalendar[Calendar.DAY_OF_MONTH] = day
            return DATE_FORMAT.format(mCalendar.getTime())
        }

        override fun toString(): String {
            return "GameMonth{" +
                "mCalendar=" + mCalendar +
                ", mDays=" + mDays.contentToString() +
                '}'
        }

        companion object {
            const val MONTH_COUNT: Int = 12
            private const val serialVersionUID = 1L
        }
    }

    /**
     * Список турниров.
     */
    enum class Tournament {
        /**
         * Names must match the server's codes exactly, because load resolves them with valueOf.
         */
        ch,
        uc,
        cp,
        nat,
        fr,
        scw,
        suc,
        scp
    }

    // MAXIMUM_YEAR is read once when the class loads and does not advance in a running process.
    companion object {

        /**
         * Максимальный год для календаря.
         */
        val MAXIMUM_YEAR: Int = Calendar.getInstance()[Calendar.YEAR]

        /**
         * Минимальный возможный год для календаря.
         */
        const val MINIMUM_YEAR: Int = 2006

        private const val serialVersionUID = 1L

        /**
         * Month names follow the default locale at class load, e.g. "5 May 2010" in English.
         */
        private val DATE_FORMAT = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())

        /**
         * Загрузка из сети календаря на заданный год.
         *
         * @return Календарь сезона.
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun load(sessionData: SessionData, year: Int): GameYear {
            val params = arrayOf(
                KeyValuePair("c_year", year.toString()),
                KeyValuePair("language", CydatraApplication.language.value))

            val result = CydatraClient2.executeRequest(sessionData, "/api/calendar.php", HttpMethod.Get, *params)

            val lines = result.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val gameYear = GameYear(year)
            // Records are "<br>"-separated lines starting from the third; the first two lines are
            // skipped.
            for (i in 2 until lines.size) {
                // Fields are split on a single backslash, e.g. 3\15\12\345\ch\text gives month 3,
                // day 15, tournament ch and comment text.
                val values = lines[i].split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                // A non-numeric field or an unknown tournament throws and aborts the whole load.
                val month = values[0].toInt()
                val day = values[1].toInt()
                val season = values[2].toInt()
                val id = values[3].toInt()
                val tournament = Tournament.valueOf(values[4])
                val comment = values[5]

                // The server month is one-based, so 3 and 15 land in mGameMonths[2].mDays[14]. The
                // fourth field becomes GameDay.day.
                gameYear.mGameMonths[month - 1].mDays[day - 1] = GameDay(season, id, tournament, comment)
            }
            return gameYear
        }
    }
}
