/*
 * Shows a full-screen dialog that compares several players side by side in two tables, one for
 * general info and one for skills. newInstance stores a serialized PlayerComparisonData in the
 * fragment arguments, and onCreate reads it back before any view exists. onViewCreated then builds
 * both tables from that data. Each table has a header row of player names, then one row per
 * attribute with one column per player, in list order. In the skills table the highest value in
 * each row is shown in bold and in a highlight color. The view binding is valid only between
 * onCreateView and onDestroyView.
 */
package ru.cydatra.android.presentation.view.shortlist

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import ru.cydatra.android.R
import ru.cydatra.android.databinding.DialogPlayerCompareBinding
import ru.cydatra.android.model.shortlist.PlayerComparisonData

class PlayerCompareDialogFragment : DialogFragment() {

    /**
     * Nullable backing field so the binding can be dropped when the view is destroyed while the
     * fragment object lives on.
     */
    private var _binding: DialogPlayerCompareBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView, so use it
     * only from view-lifecycle code.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreate, which runs before onViewCreated reads it to fill the tables.
     */
    private lateinit var comparisonData: PlayerComparisonData

    companion object {
        const val TAG = "PlayerCompareDialogFragment"
        private const val ARG_COMPARISON_DATA = "comparison_data"

        /**
         * The data goes into arguments rather than a constructor so the framework can rebuild the
         * fragment with it. putSerializable requires PlayerComparisonData to be Serializable.
         */
        fun newInstance(data: PlayerComparisonData): PlayerCompareDialogFragment {
            return PlayerCompareDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_COMPARISON_DATA, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or it has no
        // effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // The as? cast turns a missing or wrongly typed argument into null, which then throws. So
        // the fragment must be created through newInstance.
        comparisonData = (arguments?.getSerializable(ARG_COMPARISON_DATA) as? PlayerComparisonData)
            ?: throw IllegalArgumentException("Comparison data is required")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the inflated layout supply the only visible
        // backdrop.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        _binding = DialogPlayerCompareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both table builders read comparisonData, so they depend on onCreate having already run.
        setupViews()
        populateMainInfoTable()
        populateSkillsTable()
    }

    private fun setupViews() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    private fun populateMainInfoTable() {
        val players = comparisonData.players
        // With no players, the table stays exactly as inflated, with no header row.
        if (players.isEmpty()) return

        val table = binding.tableMainInfo
        // Clears old rows so that rebuilding a recreated view does not stack duplicate rows.
        table.removeAllViews()

        // Заголовок с именами игроков
        val headerRow = createTableRow()
        // An empty corner cell sits above the label column so player names line up with their
        // value columns.
        headerRow.addView(createHeaderCell(""))
        players.forEach { player ->
            headerRow.addView(createHeaderCell(player.name))
        }
        table.addView(headerRow)

        // Строки с данными
        addMainInfoRow(table, "Position", players.map { it.position })
        // String.format uses the default locale. For example, an age of 23.456 shows as "23.5", or
        // "23,5" in a locale that uses a comma as the decimal separator.
        addMainInfoRow(table, "Age", players.map { String.format("%.1f", it.age) })
        addMainInfoRow(table, "Talent", players.map { it.talent.toString() })
        addMainInfoRow(table, "RL", players.map { String.format("%.1f", it.realLevel) })
        addMainInfoRow(table, "TRU", players.map { String.format("%.1f", it.tru) })
        addMainInfoRow(table, "Contract", players.map { it.contract })
        addMainInfoRow(table, "Price", players.map { it.price })
    }

    /**
     * Builds a label cell followed by one cell per value. Values must be in player order to sit
     * under the matching header name.
     */
    private fun addMainInfoRow(table: TableLayout, label: String, values: List<String>) {
        val row = createTableRow()
        row.addView(createLabelCell(label))
        values.forEach { value ->
            row.addView(createValueCell(value))
        }
        table.addView(row)
    }

    private fun populateSkillsTable() {
        val players = comparisonData.players
        if (players.isEmpty()) return

        val table = binding.tableSkills
        table.removeAllViews()

        // Заголовок с именами игроков
        val headerRow = createTableRow()
        headerRow.addView(createHeaderCell("Skill"))
        players.forEach { player ->
            headerRow.addView(createHeaderCell(player.name))
        }
        table.addView(headerRow)

        // Все скиллы
        addSkillRow(table, "Stamina", players.map { it.skills.stamina })
        addSkillRow(table, "Work Rate", players.map { it.skills.workRate })
        addSkillRow(table, "Speed", players.map { it.skills.speed })
        addSkillRow(table, "Marking", players.map { it.skills.marking })
        addSkillRow(table, "Tackling", players.map { it.skills.tackling })
        addSkillRow(table, "Heading", players.map { it.skills.heading })
        addSkillRow(table, "Passing", players.map { it.skills.passing })
        addSkillRow(table, "Crosses", players.map { it.skills.crosses })
        addSkillRow(table, "Technique", players.map { it.skills.technique })
        addSkillRow(table, "Vision", players.map { it.skills.vision })
        addSkillRow(table, "Dribbling", players.map { it.skills.dribbling })
        addSkillRow(table, "Finishing", players.map { it.skills.finishing })
        addSkillRow(table, "Long Shots", players.map { it.skills.longShots })
        addSkillRow(table, "Free Kicks", players.map { it.skills.freeKicks })
        addSkillRow(table, "Ball Control", players.map { it.skills.ballControl })
        addSkillRow(table, "Positioning", players.map { it.skills.positioning })
        addSkillRow(table, "Penalties", players.map { it.skills.penalties })
        addSkillRow(table, "Corners", players.map { it.skills.corners })
        addSkillRow(table, "Strength", players.map { it.skills.strength })
        addSkillRow(table, "Leadership", players.map { it.skills.leadership })
        addSkillRow(table, "GK Reflexes", players.map { it.skills.gkReflexes })
        addSkillRow(table, "GK Handling", players.map { it.skills.gkHandling })
        addSkillRow(table, "GK Positioning", players.map { it.skills.gkPositioning })
        addSkillRow(table, "GK Coming", players.map { it.skills.gkComing })
    }

    /**
     * Labels each row, and adds each value in player order so it lines up under that player's
     * header name.
     */
    private fun addSkillRow(table: TableLayout, label: String, values: List<Int>) {
        val row = createTableRow()
        row.addView(createLabelCell(label))

        // Находим максимальное значение для выделения
        val maxValue = values.maxOrNull() ?: 0

        values.forEach { value ->
            val cell = createValueCell(value.toString())
            // Выделяем лучший результат
            if (value == maxValue && maxValue > 0) {
                cell.setTextColor(ContextCompat.getColor(requireContext(), R.color.stat_excellent))
                cell.setTypeface(null, Typeface.BOLD)
            }
            row.addView(cell)
        }
        table.addView(row)
    }

    private fun createTableRow(): TableRow {
        return TableRow(requireContext()).apply {
            // The row fills the table width, and its height follows its tallest cell.
            layoutParams = TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createHeaderCell(text: String): TextView {
        return TextView(requireContext()).apply {
            this.text = text
            // Padding values are raw pixels, so their visible size changes with screen density.
            setPadding(16, 12, 16, 12)
            setTextColor(ContextCompat.getColor(context, R.color.glass_text_primary))
            setTypeface(null, Typeface.BOLD)
            gravity = android.view.Gravity.CENTER
            // Widths are in pixels. A name longer than 150 px wraps inside the cell rather than
            // widening the column.
            minWidth = 100
            maxWidth = 150
            layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createLabelCell(text: String): TextView {
        return TextView(requireContext()).apply {
            this.text = text
            setPadding(16, 8, 16, 8)
            setTextColor(ContextCompat.getColor(context, R.color.glass_text_secondary))
            gravity = android.view.Gravity.START or android.view.Gravity.CENTER_VERTICAL
            // Labels get a larger minimum width than value cells but no maximum, so long skill
            // names keep the label column wide.
            minWidth = 120
            layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun createValueCell(text: String): TextView {
        return TextView(requireContext()).apply {
            this.text = text
            setPadding(16, 8, 16, 8)
            setTextColor(ContextCompat.getColor(context, R.color.glass_text_primary))
            // Centering and the 100–150 px width bounds match the header cells, so values stay
            // under their player's name.
            gravity = android.view.Gravity.CENTER
            minWidth = 100
            maxWidth = 150
            layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which would otherwise stay referenced after the view is
        // gone, for example while the dialog is on the back stack.
        _binding = null
    }
}
