/*
 * Declares a ModelParser that produces Appointments, with teamsMap and mode as mutable properties
 * set on the parser.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.appointment.Appointments

interface AppointmentModelParser : ModelParser<Appointments> {

    var teamsMap: Map<Int, String>

    var mode: Int
}
