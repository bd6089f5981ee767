package ru.cydatra.android.presentation.viewmodel.composition

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel

/**
 * View model of the individual tasks page. The tasks themselves live in the host's request, so
 * this one only carries the page's loading state.
 */
@HiltViewModel
class IndividualTaskMasterViewModel @Inject constructor() : BaseViewModel()
