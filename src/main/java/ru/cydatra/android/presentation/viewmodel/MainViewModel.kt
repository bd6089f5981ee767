/*
 * A Hilt-built view model with no dependencies. It turns a private MainEvent channel into the
 * events flow that any collector can read.
 */
package ru.cydatra.android.presentation.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.presentation.model.MainEvent

@HiltViewModel
class MainViewModel @Inject constructor() : BaseViewModel() {
    private val mutableEvents = Channel<MainEvent>()
    val events = mutableEvents.receiveAsFlow()
}
