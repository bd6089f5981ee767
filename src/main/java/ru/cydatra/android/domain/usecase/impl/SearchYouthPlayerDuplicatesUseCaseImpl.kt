package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.YouthPlayerRepository
import ru.cydatra.android.domain.usecase.DuplicatesSearchResult
import ru.cydatra.android.domain.usecase.SearchYouthPlayerDuplicatesUseCase
import ru.cydatra.android.model.structure.school.PlayerDuplicate

/**
 * Search Youth Player Duplicates Use Case Implementation
 *
 * Searches for player duplicates using HTML endpoint
 *
 * @property youthPlayerRepository Youth player repository instance
 * @property dispatchers AppDispatchers for coroutine execution
 */
class SearchYouthPlayerDuplicatesUseCaseImpl @Inject constructor(
    private val youthPlayerRepository: YouthPlayerRepository,
    private val dispatchers: AppDispatchers
) : SearchYouthPlayerDuplicatesUseCase {
    
    /**
     * Every failure, from the network call or from parsing, comes back as Result.failure rather
     * than being thrown.
     */
    override suspend operator fun invoke(playerName: String): Result<DuplicatesSearchResult> {
        return try {
            // Search for duplicates
            val response = withContext(dispatchers.io) {
                youthPlayerRepository.searchDuplicates(playerName)
            }
            
            // Parse the HTML response to extract duplicate information
            val result = parseResponse(response)
            
            // Parsing runs on the caller's dispatcher; only the repository call is moved to io.
            Result.success(result)
            
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * Parses the HTML response to extract duplicate player information
     *
     * @param response HTML response from the server
     * @return DuplicatesSearchResult with the found duplicates and the total count
     */
    private fun parseResponse(response: String): DuplicatesSearchResult {
        val duplicates = mutableListOf<PlayerDuplicate>()
        
        // Extract player links and team information
        val playerRegex = """<a href="/player/id-(\d+)/profile\.htm">([^<]+)</a>\s*\(<a href="[^"]+">([^<]+)</a>\)""".toRegex()
        
        // Only entries shaped as a profile link followed by a team link in parentheses match; any
        // other markup is skipped without error.
        playerRegex.findAll(response).forEach { match ->
            val playerId = match.groupValues[1].toIntOrNull() ?: 0
            val name = match.groupValues[2].trim()
            val teamName = match.groupValues[3].trim()
            
            duplicates.add(PlayerDuplicate(playerId, name, teamName))
        }
        
        // Also check for "Всего было найдено X совпадений" pattern
        val countRegex = """Всего было найдено (\d+) совпадений""".toRegex()
        val countMatch = countRegex.find(response)
        // Prefers the count stated on the page and falls back to the parsed list size. If the page
        // says 25 but lists 10, totalCount is 25.
        val totalCount = countMatch?.groupValues?.get(1)?.toIntOrNull() ?: duplicates.size
        
        return DuplicatesSearchResult(duplicates, totalCount)
    }
}
