/*
 * Suspending wrapper that returns the activity's apiService.loadIncomingOffers() string unchanged.
 */
package ru.cydatra.android.presentation.view.transfer

internal suspend fun TransferPolicyActivity.loadIncomingOffersHtml(): String =
    apiService.loadIncomingOffers()
