/*
 * Lists the staff posts. Staff maps server post codes to ordinal plus one, so declaration order
 * matters.
 */
package ru.cydatra.android.model.staff

import java.io.Serializable

enum class Post : Serializable {
    CHIEF_TRAINER,
    DEFENDER_TRAINER,
    MIDFIELDER_TRAINER,
    GOALKEEPER_TRAINER,
    FORWARD_TRAINER,
    PHYSICAL_TRAINER,
    TECHNICAL_TRAINER,
    JUNIOR_TRAINER,
    DOCTOR,
    PSYCHOLOGIST,
    SCOUT,
}
