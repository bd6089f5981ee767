/*
 * Non-suspending wrapper: hands the HTML to the activity's parser and returns its list.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.transfer.IncomingOffer

internal fun TransferPolicyActivity.parseIncomingOffers(html: String): List<IncomingOffer> =
    parser.parseIncomingOffers(html)
