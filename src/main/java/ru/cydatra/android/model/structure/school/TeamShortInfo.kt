/*
 * Minimal, serializable team reference: an id, a name, a link and a country that may be null.
 */
package ru.cydatra.android.model.structure.school

import java.io.Serializable

data class TeamShortInfo(
    val id: Int,
    val name: String,
    val country: String?,
    val url: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
