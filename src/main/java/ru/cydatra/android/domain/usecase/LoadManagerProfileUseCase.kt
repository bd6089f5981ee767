/*
 * Loads a manager's profile HTML through LegionApiService, passes it with the id to
 * ManagerProfileParserImpl, and returns the parsed ManagerProfile. Any Exception from the network
 * call or the parser is caught and returned as Result.failure instead of being thrown.
 */
package ru.cydatra.android.domain.usecase

import javax.inject.Inject

import kotlin.Result

import ru.cydatra.android.data.model.ManagerProfile
import ru.cydatra.android.data.network.LegionApiService
import ru.cydatra.android.domain.modelparser.impl.ManagerProfileParserImpl

import timber.log.Timber

/**
 * UseCase для загрузки профиля менеджера
 */
class LoadManagerProfileUseCase @Inject constructor(
    private val apiService: LegionApiService,
    private val parser: ManagerProfileParserImpl
) {
    /**
     * Загружает и парсит профиль менеджера
     *
     * @param managerId ID менеджера
     * @return Result с распарсенным профилем менеджера
     */
    suspend operator fun invoke(managerId: Int): Result<ManagerProfile> {
        return try {
            Timber.d("LoadManagerProfileUseCase: Loading profile for manager $managerId")

            // Загружаем HTML страницы
            val html = apiService.loadManagerProfileHtml(managerId)

            Timber.d("LoadManagerProfileUseCase: HTML loaded, length=${html.length}")

            // Парсим HTML
            val profile = parser.parseManagerProfile(html, managerId)

            Timber.d("LoadManagerProfileUseCase: Parsed profile - nickname: ${profile.nickname}, team: ${profile.currentTeam}")
            // These logs read nested fields of the parsed profile; if reading them throws, control
            // still goes to the failure branch.
            Timber.d("LoadManagerProfileUseCase: Club history: ${profile.clubHistory.size}, achievements: ${profile.achievements.official.size}")

            Result.success(profile)
        } catch (e: Exception) {
            Timber.e(e, "LoadManagerProfileUseCase: Error loading manager profile")
            Result.failure(e)
        }
    }
}
