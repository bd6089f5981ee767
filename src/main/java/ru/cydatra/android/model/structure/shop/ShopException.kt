/*
 * Checked exception that Shop.load throws when the page reports the shop unavailable.
 */
package ru.cydatra.android.model.structure.shop

class ShopException(message: String) : Exception(message) {

    companion object {

        private const val serialVersionUID = 1L

    }

}
