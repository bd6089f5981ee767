/*
 * Builds a lineup order from a Composition and the session, then sends it through the composition
 * repository, wrapping the reply or an exception in a Result. The order JSON comes from the
 * composition's toOrderContentJson with the app name, version and build fingerprint. The form
 * fields for manager, team, country and national flag are read from SessionData. Only exceptions
 * thrown while building or sending become failures.
 */
package ru.cydatra.android.domain.usecase.impl

import android.os.Build

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.config.AppConfig
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.model.composition.SendOrderResponse
import ru.cydatra.android.domain.repository.CompositionRepository
import ru.cydatra.android.domain.usecase.SendCompositionJsonUseCase
import ru.cydatra.android.extensions.toException
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.match.MatchFuture

/**
 * Send Composition JSON Use Case Implementation
 *
 * Converts Composition to JSON format and sends to server.
 *
 * @property compositionRepository Composition repository instance
 * @property dispatchers AppDispatchers for coroutine execution
 */
class SendCompositionJsonUseCaseImpl @Inject constructor(
    private val compositionRepository: CompositionRepository,
    private val dispatchers: AppDispatchers
) : SendCompositionJsonUseCase {

    override suspend operator fun invoke(
        match: MatchFuture,
        composition: Composition,
        sessionData: SessionData,
        isNationalTeam: Boolean
    ): Result<SendOrderResponse> {
        return try {
            // JSON building and the request both run on the IO dispatcher, so the caller's thread
            // is not blocked.
            val response = withContext(dispatchers.io) {
                val appName = AppConfig.appName
                val appVersion = AppConfig.appVersion
                val orderContent = composition.toOrderContentJson(
                    sessionData = sessionData,
                    appName = appName,
                    appVersion = appVersion,
                    imei = getDeviceImei()
                )

                // No manager in the session gives an empty string, not an error.
                val membersId = sessionData.manager?.id?.toString() ?: ""
                // The country is sent as its enum ordinal, so the third declared constant becomes
                // "2"; it falls back to "0" when the team or country is null.
                val countryId = sessionData.team?.country?.ordinal?.toString() ?: "0"
                val countryNat = if (isNationalTeam) "1" else "0"
                val teamsId = sessionData.team?.id?.toString() ?: ""

                compositionRepository.sendOrderJson(
                    match = match,
                    orderContent = orderContent,
                    membersId = membersId,
                    countryId = countryId,
                    countryNat = countryNat,
                    teamsId = teamsId,
                    isNationalTeam = isNationalTeam
                )
            }

            // Every reply is a success; the view model shows the errors of a refused one.
            Result.success(response)
        } catch (e: Exception) {
            Result.failure(e.toException())
        }
    }

    /**
     * Returns the build fingerprint, used as the device identifier
     */
    private fun getDeviceImei(): String {
        // Build.FINGERPRINT is the same on every device of one build.
        return Build.FINGERPRINT
    }

}
