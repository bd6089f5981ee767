/*
 * Declares one suspending call yielding generation data as a raw String.
 */
package ru.cydatra.shared.domain.repository

interface GenerationRepository {
    suspend fun getGeneration(language: String): Result<String>
}
