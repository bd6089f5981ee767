/*
 * Suspending wrapper that returns the activity's apiService.loadOutgoingOffers() string unchanged.
 */
package ru.cydatra.android.presentation.view.transfer

internal suspend fun TransferPolicyActivity.loadOutgoingOffersHtml(): String =
    apiService.loadOutgoingOffers()
