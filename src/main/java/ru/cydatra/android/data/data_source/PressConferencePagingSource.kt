/*
 * Press conferences, page by page: each page number given to the lambda is passed, with the
 * repository and list parser fixed at construction, to loadPressConferences.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.PressConferenceListModelParser
import ru.cydatra.android.domain.repository.PressConferenceRepository
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.presentation.paging.BasePagingSource

class PressConferencePagingSource(
    private val repository: PressConferenceRepository,
    private val modelParser: PressConferenceListModelParser,
) : BasePagingSource<PressConference>(
    { page -> loadPressConferences(page, repository, modelParser) },
)
