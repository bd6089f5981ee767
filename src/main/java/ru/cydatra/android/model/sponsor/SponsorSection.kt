/*
 * Sponsor sections; each section's ordinal plus one is sent as the request id when loading offers.
 */
package ru.cydatra.android.model.sponsor

import java.io.Serializable

enum class SponsorSection : Serializable {
    SECTION_1DIVISION_WITH_INTERCUP,
    SECTION_1DIVISION_NO_INTERCUP,
    SECTION_OTHER_DIVISIONS
}
