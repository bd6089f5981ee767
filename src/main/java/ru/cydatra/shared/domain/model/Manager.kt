/*
 * Holds a manager's profile as a serializable record, with the player's team and an avatar image
 * address derived from the id.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

/**
 * Only id, nickname, name and surname are required when decoding, because every other field has a
 * default.
 */
@Serializable
data class Manager(
    val id: Int,
    val nickname: String,
    val name: String,
    val surname: String,
    val birthdayDate: String? = null,
    val registrationDate: String? = null,
    val lastSeenDate: String? = null,
    val country: Int? = null,
    val city: String? = null,
    val icq: String? = null,
    val skype: String? = null,
    val doing: String? = null,
    val interests: String? = null,
    val about: String? = null,
    val signature: String? = null,
    val replaces: Int = 0,
    val invitations: List<Int> = emptyList(),
    val banned: Boolean = false,
    val vip: Boolean = false,
    val team: TeamTitle? = null,
    val finances: String? = null
) {
    /**
     * Built from id on each read, so id 42 ends in "/42.jpg". With no backing field, it is left
     * out of the serialized form.
     */
    val imagePath: String get() = "https://www.manager-game.example/images/logo/user/$id.jpg"
}
