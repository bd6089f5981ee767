package ru.cydatra.android.presentation.viewmodel.staff

import android.os.Bundle
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.cydatra.android.core.presentation.viewmodel.BaseViewModel
import ru.cydatra.android.data.data_source.loadStaffMarket
import ru.cydatra.android.domain.modelparser.StaffListModelParser
import ru.cydatra.android.domain.repository.StaffRepository
import ru.cydatra.android.domain.usecase.LoadStaffMarketUseCase
import ru.cydatra.android.model.staff.Post
import ru.cydatra.android.model.staff.Staff
import ru.cydatra.android.presentation.model.staff.StaffListMarketEvent
import ru.cydatra.android.presentation.paging.BasePagingSource
import ru.cydatra.android.presentation.view.staff.StaffListMarketFragment

/**
 * ViewModel страницы рынка персонала одной должности
 */
@HiltViewModel
class StaffListMarketViewModel @Inject constructor(
    private val staffRepository: StaffRepository,
    private val staffListModelParser: StaffListModelParser,
    private val loadStaffMarketUseCase: LoadStaffMarketUseCase
) : BaseViewModel() {

    /**
     * Rendezvous channel: send suspends until a collector takes the event.
     */
    private val mutableEvents = Channel<StaffListMarketEvent>()
    val events: Flow<StaffListMarketEvent> = mutableEvents.receiveAsFlow()

    /** Должность, чей рынок показывается */
    private var post = Post.CHIEF_TRAINER

    /**
     * The post comes as its ordinal under DATA_KEY_INDEX; without it the post stays as it was.
     */
    override fun init(args: Bundle) {
        post = Post.values()[args.getInt(StaffListMarketFragment.DATA_KEY_INDEX, post.ordinal)]
    }

    /**
     * Pages of 10; the pager builds its source when first collected, after init has set the post.
     */
    val freeTeams: Flow<PagingData<Staff>> = Pager(PagingConfig(10, enablePlaceholders = true)) {
        BasePagingSource { page -> loadStaffMarket(page, post, staffRepository, staffListModelParser) }
    }.flow
}
