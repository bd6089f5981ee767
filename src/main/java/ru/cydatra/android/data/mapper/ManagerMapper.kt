/*
 * Converts a shared manager into the older Manager model, mapping the country index to the Country
 * enum and replacing missing optional text with empty strings.
 */
package ru.cydatra.android.data.mapper

import ru.cydatra.android.model.country.Country
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.team.TeamNull
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.shared.domain.model.Manager as SharedManager

object ManagerMapper {
    fun toOldModel(manager: SharedManager): Manager = with(manager) {
        // The country number is used as an enum ordinal; null or out-of-range values, such as -1
        // or values().size, yield Country.NULL.
        val country = this.country?.let { index ->
            try {
                Country.values().getOrNull(index) ?: Country.NULL
            } catch (_: Exception) {
                Country.NULL
            }
        } ?: Country.NULL

        // An empty list fills the slot after replaces, and an absent team becomes TeamNull(0).
        Manager(
            id,
            nickname,
            name,
            surname,
            birthdayDate ?: "",
            registrationDate ?: "",
            lastSeenDate ?: "",
            country,
            city ?: "",
            icq ?: "",
            skype ?: "",
            doing ?: "",
            interests ?: "",
            about ?: "",
            signature ?: "",
            replaces,
            emptyList(),
            banned,
            vip,
            team?.let { TeamTitle(it.id, it.name) } ?: TeamNull(0),
            finances
        )
    }
}
