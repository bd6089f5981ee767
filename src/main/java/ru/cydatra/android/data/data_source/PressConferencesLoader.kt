/*
 * Fetches one page of press conferences from the repository and parses it into PressConference
 * models. The page number goes to the API unchanged.
 */
package ru.cydatra.android.data.data_source

import ru.cydatra.android.domain.modelparser.PressConferenceListModelParser
import ru.cydatra.android.domain.repository.PressConferenceRepository
import ru.cydatra.android.model.pressconference.PressConference

internal suspend fun loadPressConferences(
    page: Int,
    repository: PressConferenceRepository,
    parser: PressConferenceListModelParser,
): List<PressConference> {
    val response = repository.getPressConferences(page)
    return parser.parse(response)
}
