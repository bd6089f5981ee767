/*
 * Shows a finance report screen with a summary card of total income, expense and result, an
 * expandable list of categories, a collapsible filter panel, and separate empty and error states.
 * Flows from the view model (events, report, current period, load status and error) are collected
 * while the screen is at least STARTED. They drive updateUI and the three show*State methods, each
 * of which sets all four containers so that only one state shows at a time. Filter input is read
 * from four text fields and passed to the view model as nullable ints. Which categories are open
 * is kept in the view model and re-applied after each report update, with isRestoringExpansion
 * stopping those programmatic expands from being reported back.
 */
package ru.cydatra.android.presentation.view.finance

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityFinanceReportBinding
import ru.cydatra.android.model.finance.FinanceReport
import ru.cydatra.android.presentation.model.finance.FinanceReportEvent
import ru.cydatra.android.presentation.view.finance.adapters.FinanceCategoryAdapter
import ru.cydatra.android.presentation.viewmodel.finance.FinanceReportViewModel

@AndroidEntryPoint(BaseActivity::class)
class FinanceReportActivity : Hilt_FinanceReportActivity<FinanceReportViewModel, ActivityFinanceReportBinding>() {
    companion object {
        const val TAG = "FinanceReportActivity"
    }

    override fun getViewModelType(): Class<FinanceReportViewModel> = FinanceReportViewModel::class.java
    override fun getViewBindingType(): Class<ActivityFinanceReportBinding> = ActivityFinanceReportBinding::class.java
    override fun getViewBinding(): ActivityFinanceReportBinding = ActivityFinanceReportBinding.inflate(layoutInflater)

    private lateinit var categoryAdapter: FinanceCategoryAdapter
    /**
     * The ru-RU locale groups digits by three with its own space separator, so 1234567 prints as
     * "1 234 567" rather than with commas.
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale("ru", "RU"))

    /**
     * Tracks whether the filter panel is open; only toggleFilterExpansion flips it, which keeps
     * the arrow rotation and the panel animation in step with it.
     */
    private var isFilterExpanded = false

    /**
     * True only while updateUI re-expands saved groups, so that its expandGroup calls are not sent
     * to the view model as user toggles.
     */
    private var isRestoringExpansion = false

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // This runs only on recreation: the bundle filled by onSaveInstanceState is handed back so
        // the view model can restore its own state.
        if (savedInstanceState != null) {
            viewModel.restoreInstanceState(savedInstanceState)
        }
    }

    /**
     * Настройка UI элементов
     */
    override fun setUpViews() {
        binding.headerView.text = getString(R.string.finance_report_title)

        // Настройка ExpandableListView
        categoryAdapter = FinanceCategoryAdapter(this)
        // The adapter is replaced again on every ReportLoaded event in handleEvent.
        binding.expandableListView.setAdapter(categoryAdapter)

        // Отслеживание разворачивания/сворачивания категорий
        binding.expandableListView.setOnGroupExpandListener { groupPosition ->
            if (!isRestoringExpansion) {
                // Skipped during restore; otherwise each user expand flips that group's stored
                // state in the view model.
                viewModel.toggleCategoryExpansion(groupPosition)
            }
        }
        // Collapse has no restore guard because updateUI only ever expands groups, so every
        // collapse here is reported as a toggle.
        binding.expandableListView.setOnGroupCollapseListener { groupPosition ->
            viewModel.toggleCategoryExpansion(groupPosition)
        }

        // Кнопка развернуть/свернуть фильтр
        binding.btnExpandFilter.setOnClickListener {
            toggleFilterExpansion()
        }

        // Кнопка применить фильтр
        binding.btnApplyFilter.setOnClickListener {
            applyFilters()
        }

        // Кнопка сбросить фильтр
        binding.btnResetFilter.setOnClickListener {
            resetFilters()
        }

        // Кнопка повторить загрузку
        binding.btnRetry.setOnClickListener {
            // Retry calls the same load entry point, and the outcome arrives through the flows
            // collected in observeViewModel.
            viewModel.loadReport()
        }
    }

    /**
     * Наблюдение за ViewModel
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // События
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the screen drops below STARTED and
            // restarts it on return, so views are not updated while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    handleEvent(event)
                }
            }
        }

        // Отчёт
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null report is ignored, so the screen keeps its last state until data or an
                // error arrives.
                viewModel.report.collect { report ->
                    report?.let { updateUI(it) }
                }
            }
        }

        // Текущий период
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentPeriod.collect { period ->
                    binding.tvCurrentPeriod.text = period.toDisplayString()
                }
            }
        }

        // Статус загрузки
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isDataLoaded.collect { isLoaded ->
                    if (isLoaded && viewModel.report.value == null && viewModel.error.value == null) {
                        showEmptyState()
                    }
                }
            }
        }

        // Ошибки
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.error.collect { error ->
                    error?.let {
                        // An error without a message falls back to the generic load error string.
                        showErrorState(it.message ?: getString(R.string.finance_load_error))
                    }
                }
            }
        }
    }

    /**
     * Обработка событий
     */
    private fun handleEvent(event: FinanceReportEvent) {
        when (event) {
            is FinanceReportEvent.ReportLoaded -> {
                // A new adapter makes the list forget which groups of the last report were open.
                categoryAdapter = FinanceCategoryAdapter(this)
                // The list must get the new adapter before updateUI fills it, because updateUI
                // writes into categoryAdapter.
                binding.expandableListView.setAdapter(categoryAdapter)
                showDataState()
                updateUI(event.report)
            }
            is FinanceReportEvent.Error -> {
                showErrorState(event.error.message ?: getString(R.string.finance_load_error))
            }
            is FinanceReportEvent.ShowMessage -> {
                Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Обновление UI
     */
    private fun updateUI(report: FinanceReport) {
        // Обновляем сводную таблицу
        binding.tvTotalIncome.text = formatMoney(report.totalIncome)
        binding.tvTotalExpense.text = formatMoney(report.totalExpense)
        binding.tvTotalResult.text = formatMoney(report.totalResult)

        // Цветовое выделение результата
        val resultColor = when {
            // Colour follows the sign of the result, e.g. 1500 is positive, -500 is negative and 0
            // is neutral.
            report.totalResult > 0 -> getColor(R.color.finance_positive)
            report.totalResult < 0 -> getColor(R.color.finance_negative)
            else -> getColor(R.color.finance_neutral)
        }
        binding.tvTotalResult.setTextColor(resultColor)

        // Обновляем адаптер
        categoryAdapter.updateCategories(report.categories)

        // Восстанавливаем состояние разворачивания
        isRestoringExpansion = true
        try {
            // The stored set is copied with toList before the loop, and each value is passed to
            // expandGroup as a group position. finally clears the guard even if expandGroup
            // throws; otherwise all later user expands would be ignored.
            viewModel.expandedCategories.value.toList().forEach { categoryId ->
                binding.expandableListView.expandGroup(categoryId)
            }
        } finally {
            isRestoringExpansion = false
        }

        // Показываем пустое состояние, если нет данных
        if (report.categories.isEmpty()) {
            // Visibility depends on the category list alone, so a report that has totals but no
            // categories still hides the summary card.
            showEmptyState()
        } else {
            showDataState()
        }
    }

    /**
     * Разворачивание/сворачивание панели фильтра
     */
    private fun toggleFilterExpansion() {
        // The flag is flipped first so the branch animates toward the new state. The button turns
        // to 180 degrees when open and back to 0 when closed, over the same 200 ms as the panel.
        isFilterExpanded = !isFilterExpanded

        if (isFilterExpanded) {
            expand(binding.filterFieldsContainer)
            binding.btnExpandFilter.animate()
                .rotation(180f)
                .setDuration(200)
                .start()
        } else {
            collapse(binding.filterFieldsContainer)
            binding.btnExpandFilter.animate()
                .rotation(0f)
                .setDuration(200)
                .start()
        }
    }

    /**
     * Применение фильтров
     */
    private fun applyFilters() {
        // Blank or non-numeric text becomes null, e.g. both "" and "12a" yield null, and the view
        // model decides what a null bound means.
        val seasonMin = binding.etSeasonMin.text.toString().toIntOrNull()
        val seasonMax = binding.etSeasonMax.text.toString().toIntOrNull()
        val dayMin = binding.etDayMin.text.toString().toIntOrNull()
        val dayMax = binding.etDayMax.text.toString().toIntOrNull()

        viewModel.updatePeriod(seasonMin, seasonMax, dayMin, dayMax)

        // Сворачиваем панель фильтра
        if (isFilterExpanded) {
            // Closed only if it is open, since toggling a closed panel would open it.
            toggleFilterExpansion()
        }
    }

    /**
     * Сброс фильтров
     */
    private fun resetFilters() {
        // Clearing the fields alone does not change the period; viewModel.resetFilters below does
        // that.
        binding.etSeasonMin.text?.clear()
        binding.etSeasonMax.text?.clear()
        binding.etDayMin.text?.clear()
        binding.etDayMax.text?.clear()

        viewModel.resetFilters()
    }

    /**
     * Показать состояние с данными
     */
    private fun showDataState() {
        // Each show*State method sets all four containers, so the order of calls decides which
        // state is visible.
        binding.expandableListView.isVisible = true
        binding.cardSummary.isVisible = true
        binding.emptyStateContainer.isVisible = false
        binding.errorStateContainer.isVisible = false
    }

    /**
     * Показать пустое состояние
     */
    private fun showEmptyState() {
        binding.expandableListView.isVisible = false
        binding.cardSummary.isVisible = false
        binding.emptyStateContainer.isVisible = true
        binding.errorStateContainer.isVisible = false
    }

    /**
     * Показать состояние ошибки
     */
    private fun showErrorState(message: String) {
        binding.expandableListView.isVisible = false
        binding.cardSummary.isVisible = false
        binding.emptyStateContainer.isVisible = false
        binding.errorStateContainer.isVisible = true
        binding.tvErrorMessage.text = message
    }

    /**
     * Форматирование суммы (пробелы каждые 3 цифры)
     */
    private fun formatMoney(amount: Long): String {
        // Amounts are whole Longs, so no fraction digits appear.
        return numberFormat.format(amount)
    }

    /**
     * Анимация разворачивания
     */
    private fun expand(view: View) {
        // The content is measured at the filter card's current width with unbounded height to find
        // its natural height, e.g. content that wraps to 240 px gives a targetHeight of 240.
        val matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            binding.cardFilter.width, View.MeasureSpec.EXACTLY
        )
        val wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            0, View.MeasureSpec.UNSPECIFIED
        )
        view.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targetHeight = view.measuredHeight

        // Height starts at 1 px and the view is then made visible, so growth is drawn from almost
        // nothing.
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE

        val animation = object : android.view.animation.Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: android.view.animation.Transformation) {
                // Height grows linearly, e.g. halfway through with a target of 240 it is 120. The
                // last frame switches to WRAP_CONTENT so that later content changes still resize
                // the panel.
                view.layoutParams.height = if (interpolatedTime == 1f)
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                else
                    (targetHeight * interpolatedTime).toInt()
                view.requestLayout()
            }

            // True tells the animation framework that the layout bounds change on every frame.
            override fun willChangeBounds(): Boolean = true
        }

        animation.duration = 200
        view.startAnimation(animation)
    }

    /**
     * Анимация сворачивания
     */
    private fun collapse(view: View) {
        // Starts from the last measured height, so the view must have been laid out since expand
        // ran.
        val initialHeight = view.measuredHeight

        val animation = object : android.view.animation.Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: android.view.animation.Transformation) {
                // On the last frame the view is set to GONE instead of being given height 0;
                // expand measures afresh next time.
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    // Height shrinks linearly, e.g. with an initial 240 at time 0.25 it is 240 -
                    // 60 = 180.
                    view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean = true
        }

        animation.duration = 200
        view.startAnimation(animation)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCydatraActivityCreated hands this same bundle back to viewModel.restoreInstanceState.
        viewModel.saveInstanceState(outState)
    }
}
