/*
 * Loads a finance report for a chosen period through the use case and exposes the result, the
 * period, a load-finished flag, the last error and the expanded category positions as state flows.
 * It sends one-shot results through an event channel. Every load path ends in loadReport(period),
 * which records the period, clears the error, shows loading and tags the request with a generation
 * number so that only the newest request applies its result. init starts the first load, and the
 * period and expanded positions are saved to and restored from a Bundle.
 */
package ru.cydatra.android.presentation.viewmodel.finance

import android.os.Bundle

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadFinanceReportUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.finance.FinanceCategory
import ru.cydatra.android.model.finance.FinancePeriod
import ru.cydatra.android.model.finance.FinanceReport
import ru.cydatra.android.presentation.model.finance.FinanceReportEvent

@HiltViewModel
class FinanceReportViewModel @Inject constructor(
    private val loadFinanceReportUseCase: LoadFinanceReportUseCase
) : BaseViewModel() {

    companion object {
        private const val KEY_PERIOD = "finance_period"
        private const val KEY_EXPANDED = "expanded_categories"
    }

    var isTutorialShown: Boolean = false

    /**
     * This is a rendezvous channel, so send suspends until a collector takes the event.
     * receiveAsFlow hands each event to only one collector.
     */
    private val mutableEvents = Channel<FinanceReportEvent>()
    val events: Flow<FinanceReportEvent> = mutableEvents.receiveAsFlow()

    private val _report = MutableStateFlow<FinanceReport?>(null)
    val report: StateFlow<FinanceReport?> = _report.asStateFlow()

    private val _currentPeriod = MutableStateFlow(FinancePeriod.ALL_TIME)
    val currentPeriod: StateFlow<FinancePeriod> = _currentPeriod.asStateFlow()

    private val _isDataLoaded = MutableStateFlow(false)
    val isDataLoaded: StateFlow<Boolean> = _isDataLoaded.asStateFlow()

    private val _error = MutableStateFlow<Exception?>(null)
    val error: StateFlow<Exception?> = _error.asStateFlow()

    // Состояние раскрытия категорий (индексы раскрытых категорий)
    private val _expandedCategories = MutableStateFlow<Set<Int>>(emptySet())
    /**
     * Holds positions in report.categories, and is cleared when a new report loads.
     */
    val expandedCategories: StateFlow<Set<Int>> = _expandedCategories.asStateFlow()

    /**
     * This is bumped on every loadReport call and compared in the callbacks. For example, if load
     * A gets 1 and load B gets 2, and A finishes last, then 1 != 2 and A's result is dropped.
     */
    private var loadGeneration = 0

    // ---------- Base ----------

    override fun init(args: Bundle) {
        super.init(args)

        loadReport()
    }

    // ---------- Public methods ----------

    fun loadReport() {
        // Reuses whatever period is current, so a retry or a restored period reloads the same
        // range.
        loadReport(_currentPeriod.value)
    }

    fun loadReport(period: FinancePeriod) {
        showLoading()
        // The error and period change right away, before any result arrives, so observers see the
        // requested period while it is loading.
        _error.value = null
        _currentPeriod.value = period

        // Earlier loads are not cancelled, but only the latest requested one sets report and error.
        val generation = ++loadGeneration
        modelScope.launch {
            loadFinanceReportUseCase(period)
                .onSuccess { report ->
                    hideLoading()
                    if (generation != loadGeneration) return@onSuccess
                    // The stored positions belong to the last report, which may have had more
                    // categories.
                    collapseAllCategories()
                    _report.value = report
                    // This means only that a load finished; after a failure it is also true, and
                    // report keeps its previous value.
                    _isDataLoaded.value = true
                    mutableEvents.send(FinanceReportEvent.ReportLoaded(report))
                }
                .onFailure { throwable ->
                    hideLoading()
                    if (generation != loadGeneration) return@onFailure
                    // Only this exception is stored and sent; report is not cleared on failure.
                    val exception = throwable.toException()
                    _error.value = exception
                    _isDataLoaded.value = true
                    mutableEvents.send(FinanceReportEvent.Error(exception))
                }
        }
    }

    fun updatePeriod(
        seasonMin: Int?,
        seasonMax: Int?,
        dayMin: Int?,
        dayMax: Int?
    ) {
        // The four bounds are passed as given, nulls included, to FinancePeriod.
        val newPeriod = FinancePeriod(
            seasonMin,
            seasonMax,
            dayMin,
            dayMax
        )

        // Any new period, even one equal to the current one, triggers a fresh load.
        loadReport(newPeriod)
    }

    fun resetFilters() {
        loadReport(FinancePeriod.ALL_TIME)
    }

    /**
     * Переключает состояние раскрытия категории
     */
    fun toggleCategoryExpansion(categoryIndex: Int) {
        // A new set is built and assigned so that the state flow sees a changed value. Toggling
        // the same index twice restores the previous set.
        val currentExpanded = _expandedCategories.value.toMutableSet()
        if (currentExpanded.contains(categoryIndex)) {
            currentExpanded.remove(categoryIndex)
        } else {
            currentExpanded.add(categoryIndex)
        }
        _expandedCategories.value = currentExpanded
    }

    /**
     * Проверяет, раскрыта ли категория
     */
    fun isCategoryExpanded(categoryIndex: Int): Boolean {
        // Reads the current value once, so it does not track later changes.
        return _expandedCategories.value.contains(categoryIndex)
    }

    /**
     * Раскрывает все категории
     */
    fun expandAllCategories() {
        // Without a report, the expanded set stays unchanged.
        val report = _report.value ?: return
        // For example, three categories give {0, 1, 2}.
        val allIndices = report.categories.indices.toSet()
        _expandedCategories.value = allIndices
    }

    /**
     * Сворачивает все категории
     */
    fun collapseAllCategories() {
        _expandedCategories.value = emptySet()
    }

    /**
     * Получает видимые категории (все или только активные)
     */
    fun getVisibleCategories(showOnlyActive: Boolean = false): List<FinanceCategory> {
        val report = _report.value ?: return emptyList()
        val categories = if (showOnlyActive) {
            // Indices in expandedCategories refer to report.categories, not to this list.
            report.activeCategories
        } else {
            report.categories
        }

        return categories
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)

        // The key only works if FinancePeriod is Serializable.
        outState.putSerializable(KEY_PERIOD, _currentPeriod.value)
        
        // Сохраняем состояние раскрытия категорий как массив int
        val expandedArray = _expandedCategories.value.toIntArray()
        outState.putIntArray(KEY_EXPANDED, expandedArray)
    }

    fun restoreInstanceState(savedInstanceState: Bundle) {
        // Восстанавливаем период
        val period = savedInstanceState.getSerializable(KEY_PERIOD) as FinancePeriod?
        if (period != null) {
            // Only loads started after this call use the restored period.
            _currentPeriod.value = period
        }

        // Восстанавливаем состояние раскрытия категорий
        val expandedArray = savedInstanceState.getIntArray(KEY_EXPANDED)
        // A missing array keeps the current expansion instead of clearing it.
        if (expandedArray != null) {
            _expandedCategories.value = expandedArray.toSet()
        }
    }
}
