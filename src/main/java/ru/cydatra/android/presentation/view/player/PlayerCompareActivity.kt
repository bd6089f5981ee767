/*
 * Shows every player of one team side by side across 24 skill columns, in a scrollable table whose
 * header row and first column stay fixed. The activity takes the Team from saved state or the
 * launching intent, then builds a vertical layout with a title header above a TableFixHeaders. The
 * table is fed by an inner adapter that reads the activity's team field directly. Row -1 and
 * column -1 stand for the fixed headers. A long click on a column abbreviation shows its full
 * skill name in a toast.
 */
package ru.cydatra.android.presentation.view.player

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import dagger.hilt.android.AndroidEntryPoint
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.tablefixheaders.TableFixHeaders
import ru.cydatra.android.tablefixheaders.adapters.BaseTableAdapter
import ru.cydatra.android.views.HeaderView

@AndroidEntryPoint(CydatraActivity::class)
class PlayerCompareActivity: Hilt_PlayerCompareActivity() {

    companion object {
        /**
         * The same key is used for the intent extra and for the saved instance state, so both
         * paths restore the team the same way.
         */
        const val DATA_KEY_TEAM = "players"
    }

    /**
     * Every later read uses !!, so a team must arrive either through saved state or through the
     * intent before any adapter method runs.
     */
    private var team: Team? = null

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        setContentView(R.layout.main)

        // Saved state is checked first, so a recreated activity keeps the team it saved and does
        // not fall back to the intent.
        team = if (savedInstanceState != null) {
            savedInstanceState.getSerializable(DATA_KEY_TEAM) as Team?
        } else {
            intent.getSerializableExtra(DATA_KEY_TEAM) as Team?
        }

        val rootView = LinearLayout(this)
        rootView.orientation = LinearLayout.VERTICAL
        rootView.setBackgroundResource(R.drawable.moon_background)

        val hv = HeaderView(this)
        hv.setText(getString(R.string.player_comparison) + " " + team!!.name)
        rootView.addView(hv)

        val tableFixHeaders = TableFixHeaders(this)
        tableFixHeaders.setAdapter(MyAdapter())
        // With MATCH_PARENT height in a vertical LinearLayout, the table takes the space left
        // below the header.
        rootView.addView(tableFixHeaders, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        setContentView(rootView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCydatraActivityCreated reads back first.
        outState.putSerializable(DATA_KEY_TEAM, team)
    }

    /**
     * Base for table adapters: it creates the inflater once from the given context, and subclasses
     * supply both the cell text and the cell views.
     */
    abstract inner class SampleTableAdapter(val context: Context) : BaseTableAdapter() {

        val inflater: LayoutInflater
        init {
            inflater = LayoutInflater.from(context)
        }

        abstract fun getCellString(row: Int, column: Int): String

        abstract override fun getView(row: Int, column: Int, converView: View?, parent: ViewGroup): View
    }

    inner class MyAdapter : SampleTableAdapter(this@PlayerCompareActivity) {

        /**
         * Pixel sizes read from resources: tableWidth is used for every skill column,
         * tableRowWidth for the fixed player column (-1), and tableHeight for every row.
         */
        private val tableWidth: Int
        private val tableHeight: Int
        private val tableRowWidth: Int

        init {
            val resources = this@PlayerCompareActivity.resources
            tableWidth = resources.getDimensionPixelSize(R.dimen.table_compare_column_width)
            tableHeight = resources.getDimensionPixelSize(R.dimen.table_compare_row_height)
            tableRowWidth = resources.getDimensionPixelSize(R.dimen.table_compare_first_column_width)
        }

        private lateinit var headers: Array<String>
        private lateinit var headersLongText: Array<String>
        /**
         * Index i of headers, index i of headersLongText and branch i of the when in getCellString
         * must all describe the same skill; each array holds 24 entries.
         */
        init {
            headers = arrayOf("Н",	"Г",	"У",	"ДУ",	"Д",	"ПО",	"П",	"Пен",	"ШУ",	"УУ",
                    "О",	"Т",	"ВП", "Р", "С",	"М",	"В",	"Вид",	"К",	"Л",	"ПВ",
                    "РВ",	"ВВ",	"ИВ")

            headersLongText = arrayOf("Навесы", "Игра головой", "Удар", "Дальний удар", "Дриблинг", "Опека", "Пас", "Пенальти", "Штрафной Удар", "Угловой Удар",
                                      "Отбор", "Техника", "Выбор Позиции", "Работоспособность", "Скорость", "Мощь", "Выносливость", "Видение поля", "Контроль мяча", "Лидерство",
                                      "Выбор позиции (врат)", "Реакция (врат)", "Игра на выходах (врат)", "Игра руками (врат)")

        }

        override fun getRowCount(): Int {
            // One row per player; the header row (-1) is not counted.
            return team!!.players.size
        }

        override fun getColumnCount(): Int {
            // The column count follows headers, so any header without a matching when branch in
            // getCellString hits the AssertionError.
            return headers.size
        }

        override fun getWidth(column: Int): Int {
            return if (column == -1) {
                tableRowWidth
            } else tableWidth
        }

        override fun getHeight(row: Int): Int {
            return tableHeight
        }

        /**
         * The corner cell is empty, and header cells show the abbreviation. For example, number 7,
         * position X and name Ivanov become "#7 [X] Ivanov" in the first column.
         */
        override fun getCellString(row: Int, column: Int): String {
            if (row == -1 && column == -1) {
                return ""
            }
            if (row == -1) {
                return headers[column]
            }
            if (column == -1) {
                val sb = StringBuilder()
                val number = team!!.players[row].number
                val position = team!!.players[row].position
                val name = team!!.players[row].name
                sb.append("#").append(number).append(" [").append(position).append("] ").append(name)
                return "$sb"
            } else {
                val player = team!!.players[row]
                // The column index picks the player skill field in the same order as the headers
                // array.
                return when (column) {
                    0 -> player.c_naves.toString()
                    1 -> player.c_head.toString()
                    2 -> player.c_udar.toString()
                    3 -> player.c_dalny_udar.toString()
                    4 -> player.c_dribling.toString()
                    5 -> player.c_opeka.toString()
                    6 -> player.c_pas.toString()
                    7 -> player.c_penalty.toString()
                    8 -> player.c_shtrafnie.toString()
                    9 -> player.c_uglovie.toString()
                    10 -> player.c_otbor.toString()
                    11 -> player.c_tehnika.toString()
                    12 -> player.c_vibor_poz.toString()
                    13 -> player.c_rabotosposobnost.toString()
                    14 -> player.c_skorost.toString()
                    15 -> player.c_mosch.toString()
                    16 -> player.c_vinoslivost.toString()
                    17 -> player.c_videnie_polya.toString()
                    18 -> player.c_konrol_myacha.toString()
                    19 -> player.c_liderstvo.toString()
                    20 -> player.c_goalkeeper_vibor_poz.toString()
                    21 -> player.c_goalkeeper_reakcia.toString()
                    22 -> player.c_goalkeeper_igra_na_vihodah.toString()
                    23 -> player.c_goalkeeper_igra_rukami.toString()
                    else -> throw AssertionError()
                }


            }
        }

        override fun getView(row: Int, column: Int, converView: View?, parent: ViewGroup): View {
            var convertView = converView

            // A view is inflated only when none is passed in for reuse; the layout depends on the
            // cell's type from getItemViewType.
            if (convertView == null) {
                val layout: Int
                when (getItemViewType(row, column)) {
                    0 -> layout = R.layout.item_table1_header
                    1 -> layout = R.layout.item_table1
                    2 -> layout = R.layout.item_table1_row
                    else -> throw RuntimeException("wtf?")
                }

                convertView = inflater!!.inflate(layout, parent, false)
            }

            // The safe cast means a layout without a text1 TextView gets no text and no long-click
            // listener.
            val textView = convertView!!.findViewById<View>(android.R.id.text1) as? TextView
            textView?.text = getCellString(row, column)

            // Only header cells (type 0) get the listener; the corner cell is also type 0, but its
            // empty text matches no abbreviation.
            if (getItemViewType(row, column) == 0 && textView != null) {
                textView.setOnLongClickListener(longClickListener)
            }

            return convertView
        }

        /**
         * Type 0 covers the header row and the corner, type 2 the player column, and type 1 the
         * skill cells; that gives three types, the number getViewTypeCount returns.
         */
        override fun getItemViewType(row: Int, column: Int): Int {
            if (row == -1 && column == -1) {
                return 0
            }
            if (row == -1) {
                return 0
            }
            return if (column == -1) {
                2
            } else 1

        }

        override fun getViewTypeCount(): Int {
            return 3
        }

        // Shows the full name of a header abbreviation on long click
        var longClickListener: View.OnLongClickListener = View.OnLongClickListener { v ->
            val textView = v as TextView
            // The shown text is compared with each abbreviation; for example, "Пен" matches index
            // 7 and shows "Пенальти".
            for (i in headers.indices) {
                if (textView.text == headers[i]) {
                    val text = headersLongText[i]
                    Toast.makeText(this@PlayerCompareActivity, text, Toast.LENGTH_SHORT).show()
                }
            }
            // Returning false reports the long click as not consumed.
            false
        }
    }
}
