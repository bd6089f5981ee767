/*
 * Fetches a player's contract page through PlayerRepository on the IO dispatcher and returns two
 * numbers in an IntArray, term first and salary second. Known page phrases are turned into
 * specific exceptions before any parsing happens. Any exception, including a parse error, comes
 * back as Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import android.text.TextUtils
import javax.inject.Inject
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.safety.Safelist
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.PlayerRepository
import ru.cydatra.android.domain.usecase.ViewPlayerContractUseCase
import ru.cydatra.android.model.network.SessionTimeoutException
import ru.cydatra.android.model.player.ContractSigningCurrentlyProhibitedException
import ru.cydatra.android.model.player.DoesntWantNewContractException
import timber.log.Timber

class ViewPlayerContractUseCaseImpl @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val dispatchers: AppDispatchers
) : ViewPlayerContractUseCase {

    override suspend operator fun invoke(playerId: Int): Result<IntArray> = try {
        val body = withContext(dispatchers.io) { playerRepository.viewContract(playerId, 0) }

        // An empty body is treated as an expired session.
        if (TextUtils.isEmpty(body)) {
            throw SessionTimeoutException()
        }

        if (body.contains("не хочет сейчас заключать новый контракт")) {
            throw DoesntWantNewContractException()
        }

        if (body.contains("Подписание контрактов в данный момент запрещено")) {
            throw ContractSigningCurrentlyProhibitedException()
        }

        // Keeping only table, tr and td on top of simple text preserves the row structure and
        // drops the rest of the markup.
        val cleaned = Jsoup.clean(body, Safelist.simpleText().addTags("table", "tr", "td"))

        val doc = Jsoup.parse(cleaned)
        val trs = doc.getElementsByTag("tr")

        if (trs.size < 2) {
            Timber.d(body)
        }

        try {
            // Row 1 holds the contract term, row 2 the salary
            val term = trs[1].child(1).text()
                .replace(" ИД", "")
            val salary = trs[2].child(1).text()
                .replace(" $", "")
            // Each cell's text is read after its unit suffix is removed, so "24 ИД" becomes 24.
            // Text that is not a number throws NumberFormatException, and the outer catch turns
            // that into a failure.
            Result.success(intArrayOf(Integer.valueOf(term), Integer.valueOf(salary)))
        } catch (exception: IndexOutOfBoundsException) {
            // The raw and cleaned HTML are both placed in the failure message.
            throw RuntimeException("$body\n---\n$cleaned")
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
