package ru.cydatra.android.domain.usecase

import ru.cydatra.android.model.team.Nat

/**
 * Use Case для отправки комментария к пресс-конференции
 */
interface SendPressConferenceCommentUseCase {
    suspend operator fun invoke(id: Int, nat: Nat, text: String, fanat: Int): Result<String>
}
