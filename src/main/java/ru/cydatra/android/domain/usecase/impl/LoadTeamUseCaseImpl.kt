/*
 * Loads one team for the current language. It answers from a per-language cache when that cache
 * holds the id, and otherwise fetches raw content on the IO dispatcher, parses it and stores the
 * team in that cache. Every exception, including one for empty content, comes back as a failed
 * Result.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.cache.team.TeamCacheBox
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.data.dataprovider.TeamDataProvider
import ru.cydatra.android.domain.modelparser.TeamModelParser
import ru.cydatra.android.domain.usecase.LoadTeamUseCase
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team

class LoadTeamUseCaseImpl @Inject constructor(
    private val teamDataProvider: TeamDataProvider,
    private val teamModelParser: TeamModelParser,
    private val dispatchers: AppDispatchers,
    private val teamCacheBox: TeamCacheBox,
    private val languageProvider: LanguageProvider,
) : LoadTeamUseCase {

    override suspend operator fun invoke(id: Int): Result<Team> {
        return try {
            // When there is no cache for the language, both the lookup and the store are skipped,
            // so each call goes to the provider.
            val cache = teamCacheBox.getCache(languageProvider.currentLanguage())
            val cachedValue = cache?.get(id)
            if (cachedValue != null) return Result.success(cachedValue)
            val response = withContext(dispatchers.io) {
                teamDataProvider.provide(id = id)
            }
            // Empty content becomes a NoTeamException, which the catch below turns into a failed
            // Result.
            if (ModelUtils.isEmpty(response)) {
                throw NoTeamException()
            }
            val t = teamModelParser.parse(content = response)
            // Without a positive requested id, the team is cached under its own id
            cache?.put(if (id > 0) id else t.id, t)
            Result.success(t)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
