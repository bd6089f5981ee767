/*
 * Placeholder manager title for a slot with no real manager. Its id carries one of four status
 * codes, and its nickname is set to the matching localized label. Any other code throws
 * IllegalArgumentException.
 */
package ru.cydatra.android.model.manager

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R

class ManagerNull(status: Int) : ManagerTitle(status, null) {

    companion object {
        private const val serialVersionUID: Long = 1

        const val STATUS_IN_SEARCH = -2

        const val STATUS_EMPTY = -1

        const val STATUS_ASSISTANT = 0

        const val STATUS_SUBSTITOR = 3
    }

    init {
        // Throws NullPointerException if the application context has not been set before
        // construction.
        val context = CydatraApplication.myAppContext!!

        val name: String =
            when (status) {
                STATUS_IN_SEARCH -> context.getString(R.string.manager_status_in_search)
                STATUS_EMPTY -> context.getString(R.string.manager_status_empty)
                STATUS_ASSISTANT -> context.getString(R.string.manager_status_assistant)
                STATUS_SUBSTITOR -> context.getString(R.string.manager_status_substitor)
                else -> throw IllegalArgumentException("status=" + status + " is illegal for ManagerNull")
            }

        // This replaces the null nickname passed to ManagerTitle with the localized label.
        nickname = name
    }


}
