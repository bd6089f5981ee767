/*
 * Structure kinds, where ordinal + 1 is the server's structure number.
 */
package ru.cydatra.android.model.structure

import java.io.Serializable

enum class StructureTypes : Serializable {
    STADIUM, SPORTS_BASE, CLUB_CENTER, TRAIN_FIELDS, MEDICAL_CENTER, SHOP, SCHOOL
}
