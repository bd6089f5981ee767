/*
 * Holds one manager's profile as read-only properties, with history lists and a nested
 * achievements record; equality and copy cover every constructor property.
 */
package ru.cydatra.android.data.model

/**
 * Every property has a default, so a no-argument call gives zeros, empty strings, null optional
 * text, false flags, empty histories and an empty achievements record.
 */
data class ManagerProfile(
    val managerId: Int = 0,
    val nickname: String = "",
    val email: String? = null,
    val name: String? = null,
    val registrationDate: String = "",
    val lastLogin: String = "",
    val isOnline: Boolean = false,
    val countryId: Int = 0,
    val city: String? = null,
    val socialLinks: String? = null,
    val isVip: Boolean = false,
    val vipDuration: String? = null,
    val currentTeam: String = "",
    val currentTeamId: Int = 0,
    val finances: String = "",
    val clubDevelopment: String = "",
    val clubDevelopmentRank: String = "",
    val substitutions: Int = 0,
    val invitedManagers: Int = 0,
    val graduates: Int = 0,
    val students: Int = 0,
    val clubHistory: List<ClubHistory> = emptyList(),
    val nationalTeamHistory: List<NationalTeamHistory> = emptyList(),
    val achievements: ManagerAchievements = ManagerAchievements()
)
