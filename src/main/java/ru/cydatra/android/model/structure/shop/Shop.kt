/*
 * Reads the shop's current offer by posting a fixed request and taking cells from the returned
 * HTML table; buy places an order and ignores the reply. Before parsing, load checks the page for
 * either of two fixed phrases and reports a match as ShopException. Otherwise it reads amount and
 * cost from fixed cell positions.
 */
package ru.cydatra.android.model.structure.shop

import java.io.IOException
import java.io.Serializable

import org.jsoup.Jsoup
import org.jsoup.safety.Safelist

import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.network.CydatraClient2
import ru.cydatra.android.model.network.HttpMethod
import ru.cydatra.android.model.network.KeyValuePair

class Shop(val amount: Int, val cost: Int) : Serializable {

    companion object {

        private const val serialVersionUID = 1L

        @JvmStatic
        @Throws(IOException::class, ShopException::class)
        fun load(sessionData: SessionData): Shop {
            val page = CydatraClient2.executeRequest(
                sessionData,
                "/load/team/purchase_product.php",
                HttpMethod.Post,
                KeyValuePair("tovar", "1"),
                KeyValuePair("cost", "1000")
            )

            // When either phrase appears, the page reduced to simple text becomes the exception
            // message.
            if ("риобретение товара в данный момент невозможно" in page  || "магазин не работает, в нем идут строительные работы" in page ) {
                val exceptionMessage = Jsoup.clean(page, Safelist.simpleText())
                throw ShopException(exceptionMessage)
            }

            try {
                // Table tags are kept during cleaning so the td cells can be found by index.
                val parsedPage = Jsoup.clean(page, Safelist.basic().addTags("table", "tr", "td")).let {
                    Jsoup.parse(it).getElementsByTag("td")
                }

                val amount = parsedPage[2].text().toInt()
                // Cost text such as "$1,250" becomes 1250 once the commas and dollar signs are
                // removed.
                val cost = parsedPage[6].text().replace(",","").replace("$", "").toInt()

                return Shop(amount, cost)
            } catch (e: Exception) {
                throw RuntimeException(page)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun buy(sessionData: SessionData, amount: Int, cost: Int) {
            CydatraClient2.executeRequest(
                sessionData,
                "/load/team/add_cart.php",
                HttpMethod.Post,
                KeyValuePair("tovar", amount.toString()),
                KeyValuePair("cost", cost.toString())
            )
        }

    }

}
