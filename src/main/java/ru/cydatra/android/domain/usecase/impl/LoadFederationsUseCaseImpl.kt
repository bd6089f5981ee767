/*
 * Fetches the federation list as one string on the IO dispatcher and parses it by hand into
 * Federation objects. Records are separated by "<br>", and the fields inside a record by a single
 * backslash. Each field is read by its fixed position, from 0 to 14. Any number format error or
 * missing field fails the whole load with Result.failure, so no partial list is ever returned.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject
import kotlinx.coroutines.withContext
import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.FederationRepository
import ru.cydatra.android.domain.usecase.LoadFederationsUseCase
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle
import timber.log.Timber

class LoadFederationsUseCaseImpl @Inject constructor(
    private val repo: FederationRepository,
    private val dispatchers: AppDispatchers,
) : LoadFederationsUseCase {
    override suspend operator fun invoke(): Result<List<Federation>> =
        try {
            val response = withContext(dispatchers.io) { repo.getFederations() }
            // Федерации разделены "<br>", поля федерации — обратной косой чертой
            val mainList = response.split("<br>".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val result = ArrayList<Federation>()

            for (i in mainList.indices) {
                val listRow = mainList[i]
                // The Kotlin literal holds two backslash characters, and as a regex these match
                // one literal backslash. Empty trailing fields are dropped here too, so a record
                // whose last fields are empty has fewer elements, and the index reads below throw.
                val listEl = listRow.split("\\\\".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                val name = listEl[0]
                val part = listEl[1].toInt()
                val slogan = listEl[2]
                val stadium = listEl[3]
                // Capacity may arrive in decimal form. For example, "15000.0" fails toInt, then
                // toFloat().toInt() gives 15000, and "12.7" would be truncated to 12.
                val stadiumCapacity = try {
                    listEl[4].toInt()
                } catch (exception: NumberFormatException) {
                    Timber.d("Federation exception is $exception")
                    listEl[4].toFloat().toInt()
                }
                val id = listEl[5].toInt()
                val finances = listEl[6].toInt()
                val treasury = listEl[7].toInt()
                val transferTax = listEl[8].toInt()
                val presidentId = listEl[9].toInt()
                // An id of 0 or less means there is no manager. The name at index 10 is then not
                // read, and ManagerNull(-1) takes its place. The national and junior trainers
                // below follow the same rule.
                val president: ManagerTitle = if (presidentId > 0) {
                    ManagerTitle(presidentId, listEl[10])
                } else {
                    ManagerNull(-1)
                }
                val nationalTrainerId = listEl[11].toInt()
                val nationalTrainer: ManagerTitle = if (nationalTrainerId > 0) {
                    ManagerTitle(nationalTrainerId, listEl[12])
                } else {
                    ManagerNull(-1)
                }
                val juniorTrainerId = listEl[13].toInt()
                val juniorTrainer: ManagerTitle = if (juniorTrainerId > 0) {
                    ManagerTitle(juniorTrainerId, listEl[14])
                } else {
                    ManagerNull(-1)
                }

                // The constructor arguments follow a different order from the field positions: id,
                // finances, treasury and transferTax come first, before name.
                val newItem = Federation(
                    id,
                    finances,
                    treasury,
                    transferTax,
                    name,
                    part,
                    slogan,
                    stadium,
                    stadiumCapacity,
                    president,
                    nationalTrainer,
                    juniorTrainer,
                )
                result.add(newItem)
            }
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
