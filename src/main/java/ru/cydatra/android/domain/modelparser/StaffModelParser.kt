package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.staff.Staff

/**
 * Разбирает запись одного сотрудника.
 */
interface StaffModelParser : ModelParser<Staff>
