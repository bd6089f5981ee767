/*
 * Enumerates the group training kinds. The 5x5 names take a leading underscore because Kotlin
 * identifiers cannot start with a digit.
 */
package ru.cydatra.android.model.player.training

import java.io.Serializable

enum class GroupTrainings : Serializable {
    StandartsAttack,
    StandartsDefense,
    _5x5Large,
    _5x5Small,
    Square,
    Tactical,
    Crosses,
    HitsManagement,
    BallManagement
}
