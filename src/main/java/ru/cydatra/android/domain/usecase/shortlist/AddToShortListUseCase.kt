/*
 * Declares a suspending operator invoke that takes one player id and yields a Result holding a
 * String.
 */
package ru.cydatra.android.domain.usecase.shortlist

interface AddToShortListUseCase {
    suspend operator fun invoke(playerId: Int): Result<String>
}
