package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.match.MatchFuture

/**
 * Use Case для отправки состава на матч файлом
 */
interface SendCompositionUseCase {
    suspend operator fun invoke(match: MatchFuture, filePath: String): Result<String>
}
