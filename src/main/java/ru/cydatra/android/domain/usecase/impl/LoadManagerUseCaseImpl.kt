package ru.cydatra.android.domain.usecase.impl

import java.util.LinkedList

import javax.inject.Inject

import kotlinx.coroutines.withContext

import ru.cydatra.android.cache.manager.ManagerCache
import ru.cydatra.android.cache.manager.ManagerCacheBox
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.data.LanguageProvider
import ru.cydatra.android.domain.repository.ManagerRepository
import ru.cydatra.android.domain.usecase.LoadManagerUseCase
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle

/**
 * Use case implementation for loading manager information.
 * 
 * Fetches manager data including profile information,
 * team affiliations, and invited managers. Results are cached
 * per language.
 * 
 * @property repo The manager repository for remote data access
 * @property dispatchers Dispatcher provider for coroutine contexts
 * @property managerCacheBox Cache storage for manager data
 * @property languageProvider Provider for language-specific caching
 * 
 * @see LoadManagerUseCase
 * @see ManagerRepository
 */
class LoadManagerUseCaseImpl @Inject constructor(
    private val repo: ManagerRepository,
    private val dispatchers: AppDispatchers,
    private val managerCacheBox: ManagerCacheBox,
    private val languageProvider: LanguageProvider
) : LoadManagerUseCase {
    /**
     * Loads manager information by ID.
     * 
     * Performs the following steps:
     * 1. Checks cache for existing manager data
     * 2. Fetches from the repository if not cached
     * 3. Parses raw response into Manager object
     * 4. Loads invited managers recursively
     * 5. Caches the result for future use
     */
    override suspend operator fun invoke(id: Int?): Result<Manager> {
        return try {
            val cache = managerCacheBox.getCache(languageProvider.currentLanguage())
            // A null cache throws here and becomes a failure result.
            val manager = loadManager(cache!!, id)
            Result.success(manager)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Internal method for loading manager data with caching.
     * 
     * Checks cache first, then fetches from repository if needed.
     * Parses the response format and constructs Manager object.
     * Recursively loads invited managers.
     * 
     * @param cache The manager cache for storing results
     * @param id The manager ID
     * @return The loaded Manager information
     */
    private suspend fun loadManager(cache: ManagerCache, id: Int? = null): Manager {
        // A null id skips the cache lookup and always goes to the repository; the parsed id is
        // what gets cached at the end.
        if (id != null) {
            cache.get(id)?.let { return it }
        }
        val response = withContext(dispatchers.io) {
            repo.getManager(id)
        }
        // Fields are separated by a single backslash
        val array = response.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val managerId = array[0].toInt()
        val managerNick = array[1]
        val managerName = array[2].trim { it <= ' ' }
        val managerSurname = array[3]
        val managerBirth = array[4]
        val managerRegistration = array[5]
        val managerLastseen = array[6]
        // "?" means no country; any other value is an index into Country.values(), and one out of
        // range throws.
        val managerCountry = if (array[7] == "?") Country.NULL else Country.values()[array[7].toInt()]
        val managerCity = array[8]
        val managerIcq = array[9]
        val managerSkype = array[10]
        val managerDoing = array[11]
        val managerInterests = array[12]
        val managerSignature = array[13]
        val managerAbout = array[14]
        val managerReplaces = array[15].toInt()
        val managerInvited = LinkedList<Manager>()
        val invitedManagers = array[16].split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Splitting "?" yields ["?"], so the "?" check keeps it from reaching toInt. For example,
        // "12;34;" gives ids 12 and 34.
        if (array[16] != "?" && invitedManagers.isNotEmpty()) {
            for (managerIdString in invitedManagers) {
                // Each invited manager is loaded one after another through this same method, so
                // each is served from or added to the same cache.
                managerInvited.add(loadManager(cache, managerIdString.toInt()))
            }
        }
        val managerBanned = array[17] == "1"
        val managerBalance = if (array[18] == "?") null else array[18]
        val managerTeamId = array[19].toInt()
        // A team id of -1 or a "?" title both mean no team.
        val managerTeamTitle: TeamTitle = if (managerTeamId == -1 || array[20] == "?") TeamNull(0) else TeamTitle(
            managerTeamId,
            array[20]
        )
        val managerVip = array[21] == "1"
        val manager = Manager(
            managerId,
            managerNick,
            managerName,
            managerSurname,
            managerBirth,
            managerRegistration,
            managerLastseen,
            managerCountry,
            managerCity,
            managerIcq,
            managerSkype,
            managerDoing,
            managerInterests,
            managerAbout,
            managerSignature,
            managerReplaces,
            managerInvited,
            managerBanned,
            managerVip,
            managerTeamTitle,
            managerBalance
        )
        // The key is the id from the response, so a later call with that id is served from the
        // cache.
        cache.put(manager.id, manager)
        return manager
    }
}
