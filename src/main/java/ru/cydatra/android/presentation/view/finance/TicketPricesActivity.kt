/*
 * Shows and edits ticket prices per tournament type, with the controls wired to
 * TicketPricesViewModel. Row edits, recommendation buttons, reset, save and retry all go straight
 * to the view model. Four lifecycle-bound collectors feed results back: one-off events, the price
 * list, the save/reset enabled state and errors. The list, empty and error views are switched by
 * the three show*State helpers, which all set the same four views so only one state shows at a
 * time. On recreation the view model restores edited prices from the saved bundle.
 */
package ru.cydatra.android.presentation.view.finance

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityTicketPricesBinding
import ru.cydatra.android.presentation.model.finance.TicketPricesEvent
import ru.cydatra.android.presentation.view.finance.adapters.TicketPriceAdapter
import ru.cydatra.android.presentation.viewmodel.finance.TicketPricesViewModel

/**
 * Цены на билеты: цена по каждому типу турнира, рекомендации и сохранение изменений
 */
@AndroidEntryPoint(BaseActivity::class)
class TicketPricesActivity : Hilt_TicketPricesActivity<TicketPricesViewModel, ActivityTicketPricesBinding>() {

    /**
     * These three overrides bind the generic base activity to this screen's view model and binding
     * types.
     */
    override fun getViewModelType(): Class<TicketPricesViewModel> = TicketPricesViewModel::class.java
    override fun getViewBindingType(): Class<ActivityTicketPricesBinding> = ActivityTicketPricesBinding::class.java
    override fun getViewBinding(): ActivityTicketPricesBinding = ActivityTicketPricesBinding.inflate(layoutInflater)

    /**
     * Assigned in setUpViews; the price collector calls submitList on it, so it must exist before
     * any settings arrive.
     */
    private lateinit var priceAdapter: TicketPriceAdapter

    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // Edited prices survive recreation; on a fresh launch the bundle is null.
        if (savedInstanceState != null) {
            viewModel.restoreInstanceState(savedInstanceState)
        }
    }

    /**
     * Настройка UI элементов
     */
    override fun setUpViews() {
        binding.headerView.text = getString(R.string.finance_tickets_title)

        // Row callbacks pass the tournament type to the view model; the list is not patched here
        // but rebuilt whenever the price flows below emit.
        priceAdapter = TicketPriceAdapter(
            onPriceChanged = { type, price -> viewModel.updatePrice(type, price) },
            onRecommendedClick = { type -> viewModel.setRecommendedPrice(type) }
        )
        binding.recyclerViewPrices.adapter = priceAdapter

        binding.btnSetAllRecommended.setOnClickListener { viewModel.setAllRecommendedPrices() }
        binding.btnReset.setOnClickListener { viewModel.resetChanges() }
        binding.btnSave.setOnClickListener { viewModel.savePrices() }
        // Retry reloads; the error state stays up until a PricesLoaded event or new settings
        // switch the view back to data or empty.
        binding.btnRetry.setOnClickListener { viewModel.loadPrices() }
    }

    /**
     * Наблюдение за ViewModel
     */
    override fun observeViewModel() {
        super.observeViewModel()

        // События
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> handleEvent(event) }
            }
        }

        // Цены: список строится заново при загрузке и при каждом изменении цены
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits only once both flows hold a value, then on every change of either;
                // modifiedPrices is used only as a trigger, and the rows come from
                // getPricesWithModifications rather than settings.prices.
                viewModel.priceSettings.combine(viewModel.modifiedPrices) { settings, _ -> settings }
                    .collect { settings ->
                        if (settings != null) {
                            priceAdapter.submitList(viewModel.getPricesWithModifications())
                            // The capacity card is hidden whenever the settings carry no stadium
                            // capacity, so stale text from an earlier load is never shown.
                            binding.cardStadiumInfo.isVisible = settings.stadiumCapacity != null
                            settings.stadiumCapacity?.let {
                                binding.tvStadiumCapacity.text = getString(R.string.finance_stadium_capacity, it)
                            }
                            // The same empty/data choice as in handleEvent, so whichever arrives
                            // first puts up the right view.
                            if (settings.prices.isEmpty()) showEmptyState() else showDataState()
                        }
                    }
            }
        }

        // Сохранять и сбрасывать можно только изменённые цены. The loading dialog enables again
        // the controls it disabled when it closes, so the state is set again after each loading
        // change.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.hasUnsavedChanges.combine(viewModel.loading) { hasChanges, _ -> hasChanges }.collect { hasChanges ->
                    binding.btnSave.isEnabled = hasChanges
                    binding.btnReset.isEnabled = hasChanges
                }
            }
        }

        // Ошибки
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null error changes nothing: a new load shows its own state when it ends.
                viewModel.error.collect { error ->
                    error?.let { showErrorState(it.message ?: getString(R.string.finance_load_error)) }
                }
            }
        }
    }

    /**
     * Обработка событий
     */
    private fun handleEvent(event: TicketPricesEvent) {
        when (event) {
            is TicketPricesEvent.PricesLoaded -> {
                // A list with no prices hides the list and the save/reset card and shows the empty
                // view.
                if (event.settings.prices.isEmpty()) showEmptyState() else showDataState()
            }
            is TicketPricesEvent.PricesSaved -> {
                Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
            }
            is TicketPricesEvent.Error -> {
                // Error events and the error flow both end in showErrorState; an exception without
                // a message falls back to the generic load-error string.
                showErrorState(event.error.message ?: getString(R.string.finance_load_error))
            }
            is TicketPricesEvent.ShowMessage -> {
                Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Unsaved changes are dropped only after the user confirms it.
     */
    override fun onCydatraActivityBackPressed(): Boolean {
        // Nothing unsaved: returns true at once and no dialog is shown.
        if (!viewModel.hasUnsavedChanges.value) {
            return true
        }
        showYesNoDialog(
            getString(R.string.finance_confirm_discard),
            getString(R.string.finance_confirm_discard_message)
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                finish()
            }
        }
        // Returns false while the dialog is up; only the positive button finishes the activity,
        // and any other choice keeps the edits.
        return false
    }

    /**
     * Показать состояние с данными
     */
    private fun showDataState() {
        // Exactly one of the list, empty and error views is visible at a time.
        binding.recyclerViewPrices.isVisible = true
        // The save/reset card is shown only with the list, so the buttons are hidden in the empty
        // and error states.
        binding.cardBottomActions.isVisible = true
        binding.emptyStateContainer.isVisible = false
        binding.errorStateContainer.isVisible = false
    }

    /**
     * Показать пустое состояние
     */
    private fun showEmptyState() {
        binding.recyclerViewPrices.isVisible = false
        binding.cardBottomActions.isVisible = false
        binding.emptyStateContainer.isVisible = true
        binding.errorStateContainer.isVisible = false
    }

    /**
     * Показать состояние ошибки
     */
    private fun showErrorState(message: String) {
        binding.recyclerViewPrices.isVisible = false
        binding.cardBottomActions.isVisible = false
        binding.emptyStateContainer.isVisible = false
        binding.errorStateContainer.isVisible = true
        // The message is set only here; the other states hide the error container but leave its
        // text as it is.
        binding.tvErrorMessage.text = message
    }
}
