/*
 * Shows a full-height bottom sheet where the user edits a transfer-market filter and hands the
 * result back through a callback. newInstance stores the starting TransferFilter and the callback,
 * and onViewCreated then wires each section in a fixed order and copies that filter into the
 * widgets. The name field, position chips and four main range sliders keep their state in their
 * views, while skill ranges live in the skillRanges map that both SkillFilterAdapter instances
 * receive. Every edit recomputes the active-filter counter, and Apply reads the views and the map
 * into a copy of currentFilter, invokes the callback and dismisses.
 */
package ru.cydatra.android.presentation.view.player.transfers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.RangeSlider
import ru.cydatra.android.R
import ru.cydatra.android.databinding.BottomSheetTransferFilterBinding
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.player.transfers.SkillType
import ru.cydatra.android.model.player.transfers.TransferFilter

/**
 * BottomSheet для фильтрации трансферного рынка.
 * 
 * Основные фильтры (всегда видны):
 * - Имя игрока
 * - Позиции (чипы)
 * - Возраст, Талант, RL, TRU (RangeSlider)
 * 
 * Навыки (скрыты под кнопкой "Показать все"):
 * - полевые и вратарские навыки
 * - RangeSlider для каждого навыка
 */
class TransferFilterBottomSheet : BottomSheetDialogFragment() {
    // Фабрика для создания экземпляра с параметрами
    companion object {
        /**
         * Tag string a caller can pass when showing this fragment.
         */
        const val TAG = "TransferFilterBottomSheet"
        fun newInstance(
            currentFilter: TransferFilter = TransferFilter.EMPTY,
            onFilterApplied: (TransferFilter) -> Unit,
        ): TransferFilterBottomSheet {
            // The filter and callback are assigned straight onto the new instance before it is
            // shown, so onViewCreated already sees them when it builds the UI.
            return TransferFilterBottomSheet().apply {
                this.currentFilter = currentFilter
                this.onFilterApplied = onFilterApplied
            }
        }
    }

    /**
     * Applies the GlassBottomSheetDialog style to the dialog that hosts this sheet.
     */
    override fun getTheme(): Int = R.style.GlassBottomSheetDialog

    private var _binding: BottomSheetTransferFilterBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView, so
     * it may only be used while the view exists.
     */
    private val binding get() = _binding!!

    // Callbacks и состояние
    private var onFilterApplied: ((TransferFilter) -> Unit)? = null
    /**
     * Starting filter; applyFilter copies from it, so any TransferFilter field not set there
     * passes through unchanged. resetFilters replaces it with EMPTY.
     */
    private var currentFilter: TransferFilter = TransferFilter.EMPTY

    // Адаптеры для навыков
    private lateinit var fieldSkillsAdapter: SkillFilterAdapter
    /**
     * Both adapters are lateinit and only assigned in setupSkillsSection, which onViewCreated runs
     * before the Reset button can be pressed, so resetFilters can safely call notifyDataSetChanged
     * on them.
     */
    private lateinit var gkSkillsAdapter: SkillFilterAdapter

    // Состояние RangeSlider для каждого навыка (в BottomSheet)
    private val skillRanges = mutableMapOf<SkillType, IntRange>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetTransferFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Order matters: setupMainSliders reads currentFilter for the slider start values, and
        // restoreFilterState must run after setupSkillsSection or its restored skill ranges would
        // be overwritten by the 0..50 defaults written there.
        setupFullHeight()
        setupHeader()
        setupPositionChips()
        setupMainSliders()
        setupSkillsSection()
        setupFooter()
        restoreFilterState()
        // Brings the counter in line with the restored state once, since the listeners only fire
        // on later changes.
        updateFilterCount()
    }

    private fun setupFullHeight() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed set, dragging down dismisses the sheet instead of stopping at a
            // collapsed height.
            skipCollapsed = true
            // Peek height equals the full screen height, so the sheet opens at full height.
            peekHeight = resources.displayMetrics.heightPixels
        }
    }

    private fun setupHeader() {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnReset.setOnClickListener { resetFilters() }
    }

    // ==================== Позиции (Chips) ====================

    private fun setupPositionChips() {
        // The chips only need a listener here; their checked state is set later by
        // restoreFilterState, and each toggle just refreshes the counter.
        val chips = listOf(
            binding.sectionPositions.chipGK,
            binding.sectionPositions.chipLD,
            binding.sectionPositions.chipCD,
            binding.sectionPositions.chipRD,
            binding.sectionPositions.chipLM,
            binding.sectionPositions.chipCM,
            binding.sectionPositions.chipRM,
            binding.sectionPositions.chipFW,
        )
        
        // Настраиваем обработчики
        chips.forEach { chip ->
            chip.setOnCheckedChangeListener { _, _ ->
                updateFilterCount()
            }
        }
    }

    // ==================== Основные слайдеры ====================

    private fun setupMainSliders() {
        // The start and end values passed here (16..40, 0..5, 0..50, 0..50) are the same defaults
        // that resetFilters restores and that calculateActiveFiltersCount compares against, so
        // changing one requires changing all three places.
        setupRangeSlider(binding.sliderAge.root, getString(R.string.age), 16f, 40f, currentFilter.ageRange)
        setupRangeSlider(binding.sliderTalent.root, getString(R.string.talent), 0f, 5f, currentFilter.talentRange)
        setupRangeSlider(binding.sliderRealLevel.root, getString(R.string.real_level), 0f, 50f, currentFilter.realLevelRange)
        setupRangeSlider(binding.sliderTru.root, getString(R.string.tru), 0f, 50f, currentFilter.truRange)
    }

    /**
     * Configures one included slider layout that has tvLabel, tvValues and rangeSlider children;
     * initialRange is expected to lie within valueFrom..valueTo, since the RangeSlider requires
     * its values to be inside its bounds.
     */
    private fun setupRangeSlider(
        sliderView: View,
        label: String,
        valueFrom: Float,
        valueTo: Float,
        initialRange: IntRange,
    ) {
        val tvLabel = sliderView.findViewById<TextView>(R.id.tvLabel)
        val tvValues = sliderView.findViewById<TextView>(R.id.tvValues)
        val slider = sliderView.findViewById<RangeSlider>(R.id.rangeSlider)
        
        tvLabel.text = label
        slider.valueFrom = valueFrom
        slider.valueTo = valueTo
        // Only the two ends of the IntRange are used, for example 18..25 becomes the thumbs 18f
        // and 25f.
        slider.values = listOf(initialRange.first.toFloat(), initialRange.last.toFloat())
        
        updateSliderValues(tvValues, slider.values)
        
        // The listener ignores its arguments and rereads both thumbs, so it keeps the text and
        // counter current whichever thumb moved.
        slider.addOnChangeListener { _, _, _ ->
            updateSliderValues(tvValues, slider.values)
            updateFilterCount()
        }
    }

    /**
     * Expects exactly two values, min then max; each is truncated by toInt, so 24.7f shows as 24.
     */
    private fun updateSliderValues(textView: TextView, values: List<Float>) {
        val minVal = values[0].toInt()
        val maxVal = values[1].toInt()
        // Collapsing equal ends gives "18" for [18f, 18f] and "18 - 25" for [18f, 25f].
        textView.text = if (minVal == maxVal) {
            minVal.toString()
        } else {
            "$minVal - $maxVal"
        }
    }

    // ==================== Навыки ====================

    private fun setupSkillsSection() {
        // Инициализируем skillRanges
        SkillType.entries.forEach { skill ->
            skillRanges[skill] = 0..50
        }
        
        // Создаем адаптеры
        fieldSkillsAdapter = SkillFilterAdapter(
            skills = SkillType.fieldPlayerSkills,
            skillRanges = skillRanges,
            onRangeChanged = { updateFilterCount() },
        )
        
        // Both adapters get the same skillRanges map instance, so the ranges they show and change
        // are the ones applyFilter and the counters read.
        gkSkillsAdapter = SkillFilterAdapter(
            skills = SkillType.goalkeeperSkills,
            skillRanges = skillRanges,
            onRangeChanged = { updateFilterCount() },
        )
        
        // Поле - LinearLayoutManager
        binding.recyclerFieldSkills.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fieldSkillsAdapter
            // With item animators off, notifyDataSetChanged after a reset rebinds rows without
            // animating.
            itemAnimator = null  // Отключаем анимацию
        }
        
        // GK - LinearLayoutManager
        binding.recyclerGkSkills.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = gkSkillsAdapter
            itemAnimator = null  // Отключаем анимацию
        }
        
        // Кнопка сворачивания показывает/скрывает навыки и меняет текст
        var isSkillsExpanded = false  // Начальное состояние: скрыты
        // The expanded flag lives in this listener's closure rather than in a field, so
        // resetFilters does not change it.
        binding.btnExpandSkills.setOnClickListener {
            isSkillsExpanded = !isSkillsExpanded
            if (isSkillsExpanded) {
                // Показываем с анимацией
                binding.containerSkills.visibility = View.VISIBLE
                binding.containerSkills.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.glass_slide_up)
                )
                // The summary line is hidden while the skill list is open and rebuilt each time it
                // is closed.
                binding.btnExpandSkills.text = getString(R.string.filter_hide)
                // Скрываем информацию об активных фильтрах
                binding.tvActiveSkillFilters.visibility = View.GONE
            } else {
                // Скрываем с анимацией
                binding.containerSkills.startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.glass_slide_down)
                )
                // Visibility is set to GONE right after the slide-down animation is started.
                binding.containerSkills.visibility = View.GONE
                binding.btnExpandSkills.text = getString(R.string.filter_show_all)
                // Обновляем информацию об активных фильтрах
                updateActiveSkillFiltersText()
                // Показываем информацию об активных фильтрах
                binding.tvActiveSkillFilters.visibility = View.VISIBLE
            }
        }
    }
    
    private fun updateActiveSkillFiltersText() {
        // Counts each skill whose range differs from the 0..50 default; with PACE at 10..50 and
        // GK_REFLEXES at 0..30 the result is 2.
        val activeCount = if (skillRanges.isEmpty()) 0 else skillRanges.count { 
            it.value != (0..50)
        }
        
        binding.tvActiveSkillFilters.text = if (activeCount == 0) {
            getString(R.string.filter_no_skill_filters)
        } else {
            // The count is passed as a format argument to the filter_active_skill_filters string.
            getString(R.string.filter_active_skill_filters, activeCount)
        }
    }

    // ==================== Footer ====================

    private fun setupFooter() {
        // Apply is the only path that calls onFilterApplied; closing the sheet any other way
        // returns nothing.
        binding.btnApply.setOnClickListener { applyFilter() }
    }

    // ==================== Восстановление состояния ====================

    private fun restoreFilterState() {
        // Имя
        binding.etPlayerName.setText(currentFilter.playerName ?: "")
        
        // Позиции
        binding.sectionPositions.chipGK.isChecked = currentFilter.positions.contains(Position.GK)
        // A chip is checked only if its Position is in the filter's positions set; an empty set
        // leaves every chip unchecked.
        binding.sectionPositions.chipLD.isChecked = currentFilter.positions.contains(Position.LD)
        binding.sectionPositions.chipCD.isChecked = currentFilter.positions.contains(Position.CD)
        binding.sectionPositions.chipRD.isChecked = currentFilter.positions.contains(Position.RD)
        binding.sectionPositions.chipLM.isChecked = currentFilter.positions.contains(Position.LM)
        binding.sectionPositions.chipCM.isChecked = currentFilter.positions.contains(Position.CM)
        binding.sectionPositions.chipRM.isChecked = currentFilter.positions.contains(Position.RM)
        binding.sectionPositions.chipFW.isChecked = currentFilter.positions.contains(Position.FW)
        
        // Навыки
        skillRanges[SkillType.CROSSES] = currentFilter.skillCrosses
        // These map writes replace the 0..50 defaults set in setupSkillsSection; no notify call is
        // made, so the adapters pick the values up when they bind their rows afterwards.
        skillRanges[SkillType.DRIBBLING] = currentFilter.skillDribbling
        skillRanges[SkillType.HEADING] = currentFilter.skillHeading
        skillRanges[SkillType.LONG_SHOT] = currentFilter.skillLongShot
        skillRanges[SkillType.FINISHING] = currentFilter.skillFinishing
        skillRanges[SkillType.MARKING] = currentFilter.skillMarking
        skillRanges[SkillType.PASSING] = currentFilter.skillPassing
        skillRanges[SkillType.PENALTY] = currentFilter.skillPenalty
        skillRanges[SkillType.FREE_KICKS] = currentFilter.skillFreeKicks
        skillRanges[SkillType.CORNERS] = currentFilter.skillCorners
        skillRanges[SkillType.TACKLING] = currentFilter.skillTackling
        skillRanges[SkillType.TECHNIQUE] = currentFilter.skillTechnique
        skillRanges[SkillType.POSITIONING] = currentFilter.skillPositioning
        skillRanges[SkillType.WORK_RATE] = currentFilter.skillWorkRate
        skillRanges[SkillType.PACE] = currentFilter.skillPace
        skillRanges[SkillType.STRENGTH] = currentFilter.skillStrength
        skillRanges[SkillType.STAMINA] = currentFilter.skillStamina
        skillRanges[SkillType.VISION] = currentFilter.skillVision
        skillRanges[SkillType.BALL_CONTROL] = currentFilter.skillBallControl
        skillRanges[SkillType.LEADERSHIP] = currentFilter.skillLeadership
        
        skillRanges[SkillType.GK_POSITIONING] = currentFilter.skillGkPositioning
        skillRanges[SkillType.GK_REFLEXES] = currentFilter.skillGkReflexes
        skillRanges[SkillType.GK_COMING] = currentFilter.skillGkComing
        // Four goalkeeper skills follow the twenty field-player skills restored above, matching
        // the fields applyFilter writes back.
        skillRanges[SkillType.GK_HANDLING] = currentFilter.skillGkHandling
        
        // Обновляем текст активных фильтров
        updateActiveSkillFiltersText()
    }

    // ==================== Сброс фильтров ====================

    private fun resetFilters() {
        // Resetting currentFilter as well means a later Apply copies from EMPTY, so no leftover
        // fields from the original filter survive the reset.
        currentFilter = TransferFilter.EMPTY
        binding.etPlayerName.setText("")
        
        // Сброс позиций
        listOf(
            binding.sectionPositions.chipGK,
            binding.sectionPositions.chipLD,
            binding.sectionPositions.chipCD,
            binding.sectionPositions.chipRD,
            binding.sectionPositions.chipLM,
            binding.sectionPositions.chipCM,
            binding.sectionPositions.chipRM,
            binding.sectionPositions.chipFW,
        ).forEach { it.isChecked = false }
        
        // Сброс слайдеров
        resetSlider(binding.sliderAge.root, 16, 40)
        // resetSlider only moves the thumbs and redraws the text; the counter is refreshed once at
        // the end of resetFilters.
        resetSlider(binding.sliderTalent.root, 0, 5)
        resetSlider(binding.sliderRealLevel.root, 0, 50)
        resetSlider(binding.sliderTru.root, 0, 50)
        
        // Сброс навыков
        SkillType.entries.forEach { skillRanges[it] = 0..50 }
        // The adapters hold the shared map but not a copy of its contents, so they must be told to
        // rebind after every entry was rewritten.
        fieldSkillsAdapter.notifyDataSetChanged()
        gkSkillsAdapter.notifyDataSetChanged()
        
        // Обновляем текст активных фильтров
        updateActiveSkillFiltersText()
        
        // After a full reset every group matches its default, so the counter falls back to the
        // filter_count_zero text.
        updateFilterCount()
    }

    /**
     * Expects min and max to lie within the slider's configured bounds, which setupRangeSlider set
     * earlier.
     */
    private fun resetSlider(sliderView: View, min: Int, max: Int) {
        val slider = sliderView.findViewById<RangeSlider>(R.id.rangeSlider)
        val tvValues = sliderView.findViewById<TextView>(R.id.tvValues)
        
        slider.values = listOf(min.toFloat(), max.toFloat())
        updateSliderValues(tvValues, slider.values)
    }

    // ==================== Подсчет фильтров ====================

    private fun updateFilterCount() {
        // Uses the zero string when nothing is active and otherwise formats the number into
        // filter_count_format.
        val count = calculateActiveFiltersCount()
        binding.tvFilterCount.text = if (count == 0) {
            getString(R.string.filter_count_zero)
        } else {
            getString(R.string.filter_count_format, count)
        }
    }

    /**
     * Counts active groups, not individual values: name, positions, each of the four main sliders
     * and skills add at most one each, so the maximum is 7. With a name, chips GK and CD checked
     * and age moved to 18..25 the result is 3.
     */
    private fun calculateActiveFiltersCount(): Int {
        var count = 0
        
        // Имя
        if (!binding.etPlayerName.text.isNullOrBlank()) count++
        
        // Позиции
        if (listOf(
            binding.sectionPositions.chipGK,
            binding.sectionPositions.chipLD,
            binding.sectionPositions.chipCD,
            binding.sectionPositions.chipRD,
            binding.sectionPositions.chipLM,
            binding.sectionPositions.chipCM,
            binding.sectionPositions.chipRM,
            binding.sectionPositions.chipFW,
        ).any { it.isChecked }) count++  // Если хотя бы одна позиция выбрана
        
        // Основные слайдеры (если отличаются от дефолтных)
        if (getSliderRange(binding.sliderAge.root) != (16..40)) count++
        if (getSliderRange(binding.sliderTalent.root) != (0..5)) count++
        if (getSliderRange(binding.sliderRealLevel.root) != (0..50)) count++
        if (getSliderRange(binding.sliderTru.root) != (0..50)) count++
        
        // Навыки (считаем все, кроме дефолтных 0..50)
        val activeSkills = if (skillRanges.isEmpty()) 0 else skillRanges.count { 
            // Any number of changed skills adds only 1 to the total, unlike the separate count
            // shown in tvActiveSkillFilters.
            it.value != (0..50)
        }
        // A single changed skill is enough to count the whole skills group once.
        if (activeSkills > 0) count++  // Если хотя бы один навык активен
        
        return count
    }

    /**
     * Truncates both thumbs with toInt, so the returned IntRange can be compared against the
     * default ranges with equality.
     */
    private fun getSliderRange(sliderView: View): IntRange {
        val slider = sliderView.findViewById<RangeSlider>(R.id.rangeSlider)
        // IntRange equality compares first and last, so 16..40 read from an untouched age slider
        // matches the default check exactly.
        return slider.values[0].toInt()..slider.values[1].toInt()
    }

    // ==================== Применение фильтра ====================

    private fun applyFilter() {
        // Собираем позиции
        val positions = mutableSetOf<Position>()
        // Chips are read in a fixed order into a set, so checking the same position twice cannot
        // produce duplicates.
        if (binding.sectionPositions.chipGK.isChecked) positions.add(Position.GK)
        if (binding.sectionPositions.chipLD.isChecked) positions.add(Position.LD)
        if (binding.sectionPositions.chipCD.isChecked) positions.add(Position.CD)
        if (binding.sectionPositions.chipRD.isChecked) positions.add(Position.RD)
        if (binding.sectionPositions.chipLM.isChecked) positions.add(Position.LM)
        if (binding.sectionPositions.chipCM.isChecked) positions.add(Position.CM)
        if (binding.sectionPositions.chipRM.isChecked) positions.add(Position.RM)
        if (binding.sectionPositions.chipFW.isChecked) positions.add(Position.FW)
        
        // copy keeps every TransferFilter field not listed here from currentFilter; a blank or
        // whitespace-only name becomes null.
        val newFilter = currentFilter.copy(
            playerName = binding.etPlayerName.text?.toString()?.takeIf { it.isNotBlank() },
            positions = positions,
            ageRange = getSliderRange(binding.sliderAge.root),
            talentRange = getSliderRange(binding.sliderTalent.root),
            realLevelRange = getSliderRange(binding.sliderRealLevel.root),
            truRange = getSliderRange(binding.sliderTru.root),
            // Навыки
            skillCrosses = skillRanges[SkillType.CROSSES] ?: (0..50),
            skillDribbling = skillRanges[SkillType.DRIBBLING] ?: (0..50),
            skillHeading = skillRanges[SkillType.HEADING] ?: (0..50),
            skillLongShot = skillRanges[SkillType.LONG_SHOT] ?: (0..50),
            skillFinishing = skillRanges[SkillType.FINISHING] ?: (0..50),
            skillMarking = skillRanges[SkillType.MARKING] ?: (0..50),
            skillPassing = skillRanges[SkillType.PASSING] ?: (0..50),
            skillPenalty = skillRanges[SkillType.PENALTY] ?: (0..50),
            skillFreeKicks = skillRanges[SkillType.FREE_KICKS] ?: (0..50),
            skillCorners = skillRanges[SkillType.CORNERS] ?: (0..50),
            skillTackling = skillRanges[SkillType.TACKLING] ?: (0..50),
            skillTechnique = skillRanges[SkillType.TECHNIQUE] ?: (0..50),
            skillPositioning = skillRanges[SkillType.POSITIONING] ?: (0..50),
            skillWorkRate = skillRanges[SkillType.WORK_RATE] ?: (0..50),
            skillPace = skillRanges[SkillType.PACE] ?: (0..50),
            skillStrength = skillRanges[SkillType.STRENGTH] ?: (0..50),
            skillStamina = skillRanges[SkillType.STAMINA] ?: (0..50),
            skillVision = skillRanges[SkillType.VISION] ?: (0..50),
            skillBallControl = skillRanges[SkillType.BALL_CONTROL] ?: (0..50),
            skillLeadership = skillRanges[SkillType.LEADERSHIP] ?: (0..50),
            // Вратарские
            skillGkPositioning = skillRanges[SkillType.GK_POSITIONING] ?: (0..50),
            skillGkReflexes = skillRanges[SkillType.GK_REFLEXES] ?: (0..50),
            skillGkComing = skillRanges[SkillType.GK_COMING] ?: (0..50),
            skillGkHandling = skillRanges[SkillType.GK_HANDLING] ?: (0..50),
        )
        
        // The callback may be null, in which case the filter is built and the sheet still
        // dismisses.
        onFilterApplied?.invoke(newFilter)
        // Dismissal happens after the callback returns, so the caller receives the filter while
        // this sheet is still attached.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released, and any later access
        // through binding will throw.
        _binding = null
    }
}
