/*
 * Backs a screen where a club pays to raise one player's morale, moving from loading to selection,
 * confirmation and payment. `init` reads the player id from arguments and starts a load that fills
 * `moraleInfo`. `requestPayment` checks the cached info and either emits a refusal or a
 * confirmation event, after which the screen is expected to call `payBonus`. One-off outcomes go
 * out through the `events` channel, while `moraleInfo` and `selectedOption` hold observable state.
 * Each network call is bracketed by `showLoading` and `hideLoading` on both success and failure.
 */
package ru.cydatra.android.presentation.viewmodel.player

import dagger.hilt.android.lifecycle.HiltViewModel
import android.os.Bundle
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
import ru.cydatra.android.domain.usecase.player.LoadMoraleInfoUseCase
import ru.cydatra.android.domain.usecase.player.RaiseMoraleUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.player.morale.MoraleBonusOption
import ru.cydatra.android.model.player.morale.PlayerMoraleInfo
import ru.cydatra.android.presentation.model.player.MoraleBonusEvent
import timber.log.Timber

/**
 * ViewModel для экрана платной поддержки боевого духа
 */
@HiltViewModel
class MoraleBonusViewModel @Inject constructor(
    private val loadMoraleInfoUseCase: LoadMoraleInfoUseCase,
    private val raiseMoraleUseCase: RaiseMoraleUseCase
) : BaseViewModel() {

    companion object {
        /**
         * Bundle key read in `init`; the value must be a positive Int for loading to start.
         */
        const val ARG_PLAYER_ID = "player_id"
    }

    /**
     * A default Channel is a rendezvous, so each `send` suspends until the screen collects it, and
     * `receiveAsFlow` hands each event to only one collector.
     */
    private val mutableEvents = Channel<MoraleBonusEvent>()
    val events: Flow<MoraleBonusEvent> = mutableEvents.receiveAsFlow()

    private val _moraleInfo = MutableStateFlow<PlayerMoraleInfo?>(null)
    val moraleInfo: StateFlow<PlayerMoraleInfo?> = _moraleInfo.asStateFlow()

    private val _selectedOption = MutableStateFlow<MoraleBonusOption?>(null)
    val selectedOption: StateFlow<MoraleBonusOption?> = _selectedOption.asStateFlow()

    /**
     * The value -1 marks "no player yet"; `init` and `retry` only load when the id is above zero.
     */
    private var playerId: Int = -1

    override fun init(args: Bundle) {
        super.init(args)
        // A missing key yields -1, so no request is made.
        playerId = args.getInt(ARG_PLAYER_ID, -1)
        if (playerId > 0) {
            loadMoraleInfo(playerId)
        }
    }

    /**
     * Загрузка информации о боевом духе игрока
     */
    fun loadMoraleInfo(playerId: Int) {
        // Stored so that `retry`, `payBonus` and `onPlayerClicked` reuse the id of the last load.
        this.playerId = playerId
        Timber.d("MoraleBonusViewModel: loadMoraleInfo called for playerId=$playerId")
        showLoading()
        modelScope.launch {
            loadMoraleInfoUseCase(playerId)
                .onSuccess { info ->
                    Timber.d("MoraleBonusViewModel: moraleInfo loaded, currentMorale=${info.currentMorale}")
                    hideLoading()
                    _moraleInfo.value = info
                    // Morale of 100 or more counts as the cap. For example, 100 emits
                    // `MaxMoraleReached` instead of `MoraleInfoLoaded`, though the state is still
                    // updated.
                    if (info.currentMorale >= 100) {
                        mutableEvents.send(MoraleBonusEvent.MaxMoraleReached(info.playerName))
                    } else {
                        mutableEvents.send(MoraleBonusEvent.MoraleInfoLoaded(info))
                    }
                }
                .onFailure { error ->
                    Timber.e(error, "MoraleBonusViewModel: loadMoraleInfo failed")
                    hideLoading()
                    mutableEvents.send(MoraleBonusEvent.Error(error.toException()))
                }
        }
    }

    /**
     * Повторная загрузка
     */
    fun retry() {
        if (playerId > 0) {
            loadMoraleInfo(playerId)
        }
    }

    /**
     * Выбор варианта бонуса
     */
    fun selectBonusOption(option: MoraleBonusOption) {
        _selectedOption.value = option
    }

    /**
     * Запрос на оплату бонуса (показывает диалог подтверждения)
     */
    fun requestPayment(option: MoraleBonusOption) {
        // Before the first successful load this returns without emitting anything.
        val info = _moraleInfo.value ?: return

        // Проверка достаточности средств
        if (option.cost > info.clubBalance) {
            // The funds check runs before the morale cap check. For example, cost 500 against
            // balance 300 emits `InsufficientFunds(500, 300)` even when morale is already full.
            modelScope.launch {
                mutableEvents.send(MoraleBonusEvent.InsufficientFunds(
                    requiredAmount = option.cost,
                    availableBalance = info.clubBalance
                ))
            }
            return
        }

        // Проверка на максимальный боевой дух
        if (info.currentMorale >= 100) {
            modelScope.launch {
                mutableEvents.send(MoraleBonusEvent.MaxMoraleReached(info.playerName))
            }
            return
        }

        // Показать диалог подтверждения
        modelScope.launch {
            // Only asks for confirmation. `payBonus` repeats none of these checks.
            mutableEvents.send(MoraleBonusEvent.ShowPaymentConfirmation(
                playerId = playerId,
                playerName = info.playerName,
                bonusOption = option
            ))
        }
    }

    /**
     * Оплата бонуса после подтверждения
     */
    fun payBonus(option: MoraleBonusOption) {
        Timber.d("MoraleBonusViewModel: payBonus called for playerId=$playerId, cost=${option.cost}")
        showLoading()
        modelScope.launch {
            // Uses the stored `playerId`, not a value taken from the option.
            raiseMoraleUseCase(playerId, option)
                .onSuccess { bonus ->
                    Timber.d("MoraleBonusViewModel: bonus paid, newMorale=${bonus.newMorale}")
                    // The cached info is then copied with the new morale. If the server gives no
                    // remaining balance, the cost is subtracted locally, for example 1000 − 300 =
                    // 700. With no cached info, the copy is skipped.
                    hideLoading()

                    // Обновляем локальное состояние
                    _moraleInfo.value?.let { info ->
                        _moraleInfo.value = info.copy(
                            currentMorale = bonus.newMorale,
                            clubBalance = bonus.remainingBalance
                                ?: (info.clubBalance - option.cost)
                        )
                    }

                    mutableEvents.send(MoraleBonusEvent.BonusPaid(bonus))

                    // Если достигнут максимум
                    if (bonus.isMaxMorale()) {
                        // Sent after `BonusPaid`, so a collector sees the payment result first.
                        mutableEvents.send(MoraleBonusEvent.MaxMoraleReached(bonus.playerName))
                    }
                }
                .onFailure { error ->
                    Timber.e(error, "MoraleBonusViewModel: payBonus failed")
                    hideLoading()
                    mutableEvents.send(MoraleBonusEvent.Error(error.toException()))
                }
        }
    }

    /**
     * Клик на игрока (переход в карточку)
     */
    fun onPlayerClicked() {
        modelScope.launch {
            // Carries whatever id was last stored, which is -1 if none was loaded.
            mutableEvents.send(MoraleBonusEvent.NavigateToPlayer(playerId))
        }
    }
}
