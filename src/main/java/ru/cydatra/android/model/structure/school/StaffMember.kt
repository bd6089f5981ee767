/*
 * Immutable, serializable identity of one staff member: a numeric id, a name and a profile URL.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

data class StaffMember(
    val id: Int,
    val name: String,
    val profileUrl: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
