/*
 * Enumerates the four training groups as serializable constants.
 */
package ru.cydatra.android.model.player.training

import java.io.Serializable

enum class Groups : Serializable {
    Group1,
    Group2,
    Group3,
    Group4
}
