/*
 * Sealed finance-report events as data classes, so two events with equal payloads compare equal
 * and share a hash code.
 */
package ru.cydatra.android.presentation.model.finance

import ru.cydatra.android.model.finance.FinanceReport

sealed class FinanceReportEvent {
    data class ReportLoaded(val report: FinanceReport) : FinanceReportEvent()
    data class Error(val error: Exception) : FinanceReportEvent()
    data class ShowMessage(val message: String) : FinanceReportEvent()
}
