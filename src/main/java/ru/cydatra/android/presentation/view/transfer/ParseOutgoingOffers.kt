/*
 * Non-suspending wrapper: hands the HTML to the activity's parser and returns its list.
 */
package ru.cydatra.android.presentation.view.transfer

import ru.cydatra.android.data.model.transfer.OutgoingOffer

internal fun TransferPolicyActivity.parseOutgoingOffers(html: String): List<OutgoingOffer> =
    parser.parseOutgoingOffers(html)
