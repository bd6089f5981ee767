/*
 * Fetches the infrastructure upgrade page for a structure type on the IO dispatcher and extracts
 * the upgrade time and cost as a two-element IntArray wrapped in a Result. The page is reduced to
 * plain text, and known error phrases are turned into domain exceptions. Every exception raised
 * along the way, including those from the repository, is caught and returned as Result.failure
 * instead of being thrown to the caller.
 */
package ru.cydatra.android.domain.modelparser.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.StructureRepository
import ru.cydatra.android.domain.usecase.LoadStructureUpgradeTimeAndCostUseCase
import ru.cydatra.android.model.network.SessionTimeoutException
import ru.cydatra.android.model.structure.StructureBuildException
import ru.cydatra.android.model.structure.StructureTypes
import ru.cydatra.android.model.structure.StructureUnavailableException

class LoadStructureUpgradeTimeAndCostUseCaseImpl @Inject constructor(
    private val structureRepository: StructureRepository,
    private val dispatchers: AppDispatchers,
) : LoadStructureUpgradeTimeAndCostUseCase {

    /**
     * On success the array holds time at index 0 and cost at index 1.
     */
    override suspend operator fun invoke(type: StructureTypes): Result<IntArray> {
        try {
            val infrastructureDataHtml = withContext(dispatchers.io) {
                structureRepository.getUpgradeTimeAndCost(
                    type = type.ordinal + 1,
                )
            }.also {
                // This check runs on the raw HTML, before sanitizing, so the phrase is matched
                // even if it sits in markup that cleaning would drop.
                when {
                    /* исключения */
                    it.contains("Инфраструктура в данный момент не работает.") -> {
                        throw StructureUnavailableException()
                    }
                }
            }

            try {
                // td is added to the safelist only so its tags can be stripped by hand next, which
                // keeps cell contents as text. Disallowed tags are removed by the cleaner.
                val sanitizedInfrastructureData = Jsoup
                    .clean(infrastructureDataHtml, Safelist.basic().addTags("td"))
                    .replace("<td>", "")
                    .replace("</td>", "")
                    .replace("<td/>", "")
                    .trim()

                when {
                    // The whole sanitized text becomes the exception message.
                    sanitizedInfrastructureData.contains("Ваш уровень Спортивной Базы не позволяет строить строения.") -> {
                        throw StructureBuildException(sanitizedInfrastructureData)
                    }
                    sanitizedInfrastructureData.contains("Ваш уровень клубного центра не позволяет увеличивать вместимость стадиона.") -> {
                        throw StructureBuildException(sanitizedInfrastructureData)
                    }
                    sanitizedInfrastructureData.contains("Этот объект уже строится в клубе!!!") -> {
                        // The message is cut to start at the phrase, which drops the page text
                        // before it.
                        val errorStartIndex =
                            sanitizedInfrastructureData.indexOf("Этот объект уже строится в клубе!!!")
                        val errorData = sanitizedInfrastructureData.substring(errorStartIndex)
                        throw StructureBuildException(errorData)
                    }
                    else -> {
                        // TODO - HARDCODED!!!!!!!!!!!
                        val items = sanitizedInfrastructureData
                            .split("\n".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        // Each value is normalised before parsing. For example, "1,200 $" becomes
                        // "1200 $", then "1200", then 1200. An out-of-range index or a non-numeric
                        // line throws and sends control to the fallback.
                        return try {
                            Result.success(
                                intArrayOf(
                                    items[6].replace(",", "")
                                        .replace(" $", "")
                                        .replace("\u00a0", "")
                                        .trim().toInt(),    /* time */
                                    items[8].replace(",", "")
                                        .replace(" $", "")
                                        .replace("\u00a0", "")
                                        .trim().toInt()     /* cost */
                                )
                            )
                        } catch (exception: Exception) {
                            // The page layout differs; try the alternative line positions
                            try {
                                // This uses the same normalisation, one line earlier for both
                                // values: index 5 for time and 7 for cost.
                                Result.success(
                                    intArrayOf(
                                        items[5].replace(",", "")
                                            .replace(" $", "")
                                            .replace("\u00a0", "")
                                            .trim().toInt(),    /* time */
                                        items[7].replace(",", "")
                                            .replace(" $", "")
                                            .replace("\u00a0", "")
                                            .trim().toInt()     /* cost */
                                    )
                                )
                            } catch (fallbackException: Exception) {
                                // The raw HTML is tested, not the sanitized text, to tell a lost
                                // session apart from an unknown layout.
                                if (infrastructureDataHtml.contains("У Вас нет клуба.")) {
                                    throw SessionTimeoutException()
                                } else {
                                    // The raw HTML and the sanitized text, separated by "---",
                                    // form the exception message, so both are available when the
                                    // layout cannot be parsed.
                                    val construct = "${infrastructureDataHtml}\n---\n${sanitizedInfrastructureData}"
                                    throw RuntimeException(construct)
                                }
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                // This catches exceptions from sanitizing, from the known-phrase checks and from
                // the failed fallback parse.
                return Result.failure(exception)
            }
        } catch (exception: Exception) {
            // This catches repository errors and StructureUnavailableException.
            return Result.failure(exception)
        }
    }
}
