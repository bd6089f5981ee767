/*
 * Suspending wrapper that returns the activity's apiService.loadTransferPolicyPage() string
 * unchanged.
 */
package ru.cydatra.android.presentation.view.transfer

internal suspend fun TransferPolicyActivity.loadTransferPolicyPage(): String =
    apiService.loadTransferPolicyPage()
