/*
 * Eight serializable player positions, each encoded by its constant name by default.
 */
package ru.cydatra.shared.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class Position {
    GK, LD, CD, RD, LM, CM, RM, FW
}
