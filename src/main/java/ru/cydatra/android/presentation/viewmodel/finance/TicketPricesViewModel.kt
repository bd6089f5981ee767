/*
 * Holds the editable ticket prices for each tournament type and exposes them to the screen as
 * state flows, with one-off events sent through a channel. init loads the settings, which seeds
 * the edit map from the current prices. updatePrice and the recommended-price setters change that
 * map, and checkForUnsavedChanges then compares it with the loaded prices to set the unsaved flag.
 * savePrices sends the map and, when the server accepts, copies the edits into the loaded
 * settings. Every method that changes state does nothing until settings have loaded, and each load
 * replaces any edits held at that point.
 */
package ru.cydatra.android.presentation.viewmodel.finance

import android.os.Bundle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.uiconfigs.loading.hideLoading
import ru.cydatra.android.core.presentation.uiconfigs.loading.showLoading
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.domain.usecase.LoadTicketPricesUseCase
import ru.cydatra.android.domain.usecase.SaveTicketPricesUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.finance.TicketPrice
import ru.cydatra.android.model.finance.TicketPriceSettings
import ru.cydatra.android.model.finance.TournamentType
import ru.cydatra.android.presentation.model.finance.TicketPricesEvent

/**
 * ViewModel for managing ticket prices
 */
@HiltViewModel
class TicketPricesViewModel @Inject constructor(
    private val loadTicketPricesUseCase: LoadTicketPricesUseCase,
    private val saveTicketPricesUseCase: SaveTicketPricesUseCase
) : BaseViewModel() {
    
    companion object {
        /**
         * Bundle key that saveInstanceState writes and restoreInstanceState reads, so both must
         * use the same key.
         */
        private const val KEY_MODIFIED_PRICES = "modified_prices"
    }
    
    /**
     * A default Channel suspends send until a collector takes the event, so every send below runs
     * inside a coroutine, and receiveAsFlow hands each event to only one collector.
     */
    private val mutableEvents = Channel<TicketPricesEvent>()
    val events: Flow<TicketPricesEvent> = mutableEvents.receiveAsFlow()
    
    /**
     * Stays null until the first successful load, and every editing method returns early while it
     * is null.
     */
    private val _priceSettings = MutableStateFlow<TicketPriceSettings?>(null)
    val priceSettings: StateFlow<TicketPriceSettings?> = _priceSettings.asStateFlow()
    
    /**
     * Pending edits keyed by tournament type; a type with no entry counts as unchanged everywhere
     * in this class.
     */
    private val _modifiedPrices = MutableStateFlow<Map<TournamentType, Int>>(emptyMap())
    val modifiedPrices: StateFlow<Map<TournamentType, Int>> = _modifiedPrices.asStateFlow()
    
    /**
     * Set on both success and failure, so it means that loading has finished, not that it worked.
     */
    private val _isDataLoaded = MutableStateFlow(false)
    val isDataLoaded: StateFlow<Boolean> = _isDataLoaded.asStateFlow()
    
    private val _error = MutableStateFlow<Exception?>(null)
    val error: StateFlow<Exception?> = _error.asStateFlow()
    
    /**
     * Recomputed by checkForUnsavedChanges and cleared by resetChanges and by an accepted save;
     * savePrices checks it first.
     */
    private val _hasUnsavedChanges = MutableStateFlow(false)
    val hasUnsavedChanges: StateFlow<Boolean> = _hasUnsavedChanges.asStateFlow()
    
    var isTutorialShown: Boolean = false
    
    override fun init(args: Bundle) {
        super.init(args)
        loadPrices()
    }
    
    /**
     * Load ticket prices
     */
    fun loadPrices() {
        showLoading()
        // Cleared before the request so that a retry does not keep showing the previous failure.
        _error.value = null
        
        modelScope.launch {
            // On success the edit map is rebuilt from the server's current prices, which discards
            // any edits made or restored before this point.
            loadTicketPricesUseCase().fold(
                onSuccess = { settings ->
                    hideLoading()
                    _priceSettings.value = settings
                    _isDataLoaded.value = true
                    
                    // Initialize modified prices with current values
                    val initialPrices = settings.prices.associate { price ->
                        price.tournamentType to price.currentPrice
                    }
                    _modifiedPrices.value = initialPrices
                    
                    mutableEvents.send(TicketPricesEvent.PricesLoaded(settings))
                },
                onFailure = { throwable ->
                    hideLoading()
                    val exception = throwable.toException()
                    _error.value = exception
                    _isDataLoaded.value = true
                    mutableEvents.send(TicketPricesEvent.Error(exception))
                }
            )
        }
    }
    
    /**
     * Update price for specific tournament type
     */
    fun updatePrice(tournamentType: TournamentType, newPrice: Int) {
        val settings = _priceSettings.value ?: return
        // Types missing from the loaded settings are ignored without a message.
        val ticketPrice = settings.getPriceForTournament(tournamentType) ?: return
        
        // Validate price range
        if (newPrice < ticketPrice.minPrice || newPrice > ticketPrice.maxPrice) {
            modelScope.launch {
                mutableEvents.send(
                    TicketPricesEvent.ShowMessage(
                        "Цена должна быть от ${ticketPrice.minPrice} до ${ticketPrice.maxPrice}"
                    )
                )
            }
            return
        }
        
        // Update modified prices
        val updatedMap = _modifiedPrices.value.toMutableMap()
        // A new map is assigned rather than the old one changed in place, because StateFlow emits
        // only when the new value is not equal to the current one.
        updatedMap[tournamentType] = newPrice
        _modifiedPrices.value = updatedMap
        
        // Check for unsaved changes
        checkForUnsavedChanges()
    }
    
    /**
     * Get current price for tournament type
     */
    fun getCurrentPrice(tournamentType: TournamentType): Int {
        // Falls back from the pending edit to the loaded current price, and returns 0 when
        // settings are not loaded or the type is unknown.
        return _modifiedPrices.value[tournamentType] 
            ?: _priceSettings.value?.getPriceForTournament(tournamentType)?.currentPrice
            ?: 0
    }
    
    /**
     * Get original price for tournament type
     */
    fun getOriginalTicketPrice(tournamentType: TournamentType): TicketPrice? {
        return _priceSettings.value?.getPriceForTournament(tournamentType)
    }
    
    /**
     * Check if price is modified for tournament type
     */
    fun isPriceModified(tournamentType: TournamentType): Boolean {
        val original = _priceSettings.value?.getPriceForTournament(tournamentType)?.currentPrice ?: return false
        // Returns false if either side is missing, so a type with no edit entry never counts as
        // modified.
        val modified = _modifiedPrices.value[tournamentType] ?: return false
        return original != modified
    }
    
    /**
     * Reset all changes
     */
    fun resetChanges() {
        val settings = _priceSettings.value ?: return
        val initialPrices = settings.prices.associate { price ->
            price.tournamentType to price.currentPrice
        }
        _modifiedPrices.value = initialPrices
        // Set directly because the rebuilt map matches the current prices by construction.
        _hasUnsavedChanges.value = false
    }
    
    /**
     * Set recommended price for tournament type
     */
    fun setRecommendedPrice(tournamentType: TournamentType) {
        val settings = _priceSettings.value ?: return
        val ticketPrice = settings.getPriceForTournament(tournamentType) ?: return
        // Types without a recommendation are left as they are; going through updatePrice means the
        // recommended value must also pass the min/max check.
        val recommendedPrice = ticketPrice.recommendedPrice ?: return
        
        updatePrice(tournamentType, recommendedPrice)
    }
    
    /**
     * Set all recommended prices
     */
    fun setAllRecommendedPrices() {
        val settings = _priceSettings.value ?: return
        // Replaces the whole map without the range check. A type with no recommendation falls back
        // to its current price, so a manual edit for that type is lost.
        val updatedMap = settings.prices.associate { price ->
            val recommended = price.recommendedPrice ?: price.currentPrice
            price.tournamentType to recommended
        }
        
        _modifiedPrices.value = updatedMap
        checkForUnsavedChanges()
    }
    
    /**
     * Save changes
     */
    fun savePrices() {
        // Saving depends on the flag alone, so it must be kept up to date by each method that
        // changes the map.
        if (!_hasUnsavedChanges.value) {
            modelScope.launch {
                mutableEvents.send(TicketPricesEvent.ShowMessage("Нет изменений для сохранения"))
            }
            return
        }
        
        showLoading()
        
        modelScope.launch {
            // The whole map is sent, including entries equal to the current price.
            saveTicketPricesUseCase(_modifiedPrices.value).fold(
                onSuccess = { reply ->
                    hideLoading()
                    // The server refuses with an error text, as for the transfer status; any other
                    // reply accepts the prices.
                    if (listOf("ошибка", "диапазон", "error").any { reply.contains(it, ignoreCase = true) }) {
                        // On a refusal the flag and the loaded settings stay as they were, so the
                        // same edits can be saved again.
                        mutableEvents.send(TicketPricesEvent.ShowMessage(reply))
                    } else {
                        _hasUnsavedChanges.value = false
                        // The saved prices become the current ones.
                        _priceSettings.value = _priceSettings.value?.let { settings ->
                            settings.copy(prices = settings.prices.map { it.copy(currentPrice = getCurrentPrice(it.tournamentType)) })
                        }
                        mutableEvents.send(TicketPricesEvent.PricesSaved("Цены успешно сохранены"))
                    }
                },
                onFailure = { throwable ->
                    hideLoading()
                    mutableEvents.send(TicketPricesEvent.Error(throwable.toException()))
                }
            )
        }
    }
    
    /**
     * Check for unsaved changes
     */
    private fun checkForUnsavedChanges() {
        val settings = _priceSettings.value ?: return
        // Only types in the loaded settings count, so extra map entries, such as restored ones for
        // types the server no longer lists, are ignored.
        val hasChanges = settings.prices.any { price ->
            val modified = _modifiedPrices.value[price.tournamentType]
            modified != null && modified != price.currentPrice
        }
        _hasUnsavedChanges.value = hasChanges
    }
    
    /**
     * Get prices with modifications for display
     */
    fun getPricesWithModifications(): List<TicketPriceWithModification> {
        val settings = _priceSettings.value ?: return emptyList()
        
        return settings.prices.map { price ->
            val modified = _modifiedPrices.value[price.tournamentType] ?: price.currentPrice
            TicketPriceWithModification(
                original = price,
                modifiedPrice = modified,
                isModified = modified != price.currentPrice
            )
        }
    }
    
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Enum names are used as keys because the map is stored in the Bundle as a serializable
        // HashMap of strings.
        val hashMap = HashMap<String, Int>()
        _modifiedPrices.value.forEach { (type, price) ->
            hashMap[type.name] = price
        }
        // Only the edits are saved; the loaded settings and the unsaved flag are rebuilt from
        // them.
        outState.putSerializable(KEY_MODIFIED_PRICES, hashMap)
    }
    
    /**
     * Restore instance state after recreation
     */
    fun restoreInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.getSerializable(KEY_MODIFIED_PRICES)?.let { savedMap ->
            @Suppress("UNCHECKED_CAST")
            val hashMap = savedMap as? HashMap<String, Int>
            // valueOf throws for a saved name that the enum no longer has.
            val restoredPrices = hashMap?.mapKeys { entry ->
                TournamentType.valueOf(entry.key)
            } ?: emptyMap()
            
            _modifiedPrices.value = restoredPrices
            // The flag is only recomputed when settings are already loaded; if the load from init
            // finishes later, it overwrites these restored edits.
            checkForUnsavedChanges()
        }
    }
}
