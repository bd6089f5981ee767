package ru.cydatra.android.domain.usecase

/**
 * Use Case для сохранения настроек скаута
 */
interface UpdateScoutSettingsUseCase {
    suspend operator fun invoke(
        ageFrom: Int,
        ageTo: Int,
        region: Int,
        position: String,
        realLevel: Int,
    ): Result<String>
}
