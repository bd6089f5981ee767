/*
 * Loads the shop page on the IO dispatcher and returns a Result. If the page carries a closed-shop
 * notice, the result fails with a ShopException. Otherwise the amount and cost are read from the
 * page's table cells into a Shop. Any exception, including parse or index errors, becomes
 * Result.failure.
 */
package ru.cydatra.android.domain.usecase.impl

import javax.inject.Inject

import kotlinx.coroutines.withContext

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.core.network.AppDispatchers
import ru.cydatra.android.domain.repository.ShopRepository
import ru.cydatra.android.domain.usecase.LoadShopUseCase
import ru.cydatra.android.model.structure.shop.Shop
import ru.cydatra.android.model.structure.shop.ShopException

class LoadShopUseCaseImpl @Inject constructor(
    private val shopRepository: ShopRepository,
    private val dispatchers: AppDispatchers
) : LoadShopUseCase {

    override suspend fun invoke(): Result<Shop> {
        return try {
            val pageResponse = withContext(dispatchers.io) {
                shopRepository.loadShop(1, 1000)
            }

            // The shop page reports that it is closed or that buying is unavailable
            if (pageResponse.contains("риобретение товара в данный момент невозможно")
                || pageResponse.contains("магазин не работает, в нем идут строительные работы")
            ) {
                // simpleText cleaning strips the page's markup, so the message holds only its
                // notice; the throw is caught below.
                throw ShopException(Jsoup.clean(pageResponse, Safelist.simpleText()))
            }

            // The basic safelist drops table tags, so they are added back; without them the td
            // cells would not exist.
            val cleanText = Jsoup.clean(pageResponse, Safelist.basic().addTags("table", "tr", "td"))
            val doc = Jsoup.parse(cleanText)

            val tableColumns = doc.getElementsByTag("td")

            // Cells are read by position, so a page with fewer than seven cells throws and yields
            // a failure.
            val amount = tableColumns[2].text().toInt()
            // Commas and the dollar sign are removed first, so "$1,250" becomes 1250; any other
            // text makes toInt throw.
            val cost = tableColumns[6].text().replace(",", "").replace("$", "").toInt()

            Result.success(Shop(amount, cost))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
