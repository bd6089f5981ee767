/*
 * Fetches a match report as raw HTML from the repository on the IO dispatcher, parses it into a
 * MatchReport and sets the requested id and nat on the result. Any exception from fetching or
 * parsing is logged and returned as a failed Result instead of being thrown.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.modelparser.MatchReportModelParser
import ru.cydatra.android.domain.repository.MatchRepository
import ru.cydatra.android.domain.usecase.LoadMatchReportUseCase
import ru.cydatra.android.model.match.report.MatchReport
import ru.cydatra.android.model.team.Nat
import timber.log.Timber

class LoadMatchReportUseCaseImpl @Inject constructor(
    private val matchRepository: MatchRepository,
    private val matchReportModelParser: MatchReportModelParser,
    private val dispatchers: AppDispatchers
) : LoadMatchReportUseCase {

    /**
     * mode goes to the repository unchanged. nat is sent as its ordinal, so reordering Nat's
     * constants changes what gets requested.
     */
    override suspend operator fun invoke(id: Int, nat: Nat, mode: Int): Result<MatchReport> {
        // The repository receives the enum ordinal of Nat
        val natNum = nat.ordinal
        Timber.d("LoadMatchReportUseCaseImpl invoke: requesting id=$id, nat=$nat (ordinal=$natNum), mode=$mode")
        return try {
            val html = withContext(dispatchers.io) {
                matchRepository.getMatchReport(id, natNum, mode)
            }
            Timber.d("LoadMatchReportUseCaseImpl invoke: response length=${html.length}")
            // Parsing runs on the caller's dispatcher. Only the repository call is moved to IO.
            val report = matchReportModelParser.parse(html)
            // The body carries neither, so the requested id and nat go into the report.
            report.id = id
            report.nat = nat
            Timber.d("LoadMatchReportUseCaseImpl invoke: parsed report id=${report.id}, date=${report.date}, name=${report.name}")
            Result.success(report)
        } catch (e: Exception) {
            Timber.e(e, "LoadMatchReportUseCaseImpl invoke: error")
            Result.failure(e)
        }
    }
}
