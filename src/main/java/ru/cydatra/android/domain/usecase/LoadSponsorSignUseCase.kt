package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.sponsor.Sponsor
import ru.cydatra.android.model.sponsor.SponsorSection

/**
 * Use Case для загрузки предложений спонсоров раздела
 */
interface LoadSponsorSignUseCase {
    suspend operator fun invoke(section: SponsorSection): Result<HashMap<Int, Sponsor>>
}
