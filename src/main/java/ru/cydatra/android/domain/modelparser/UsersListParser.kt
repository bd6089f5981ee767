/*
 * Declares a ModelParser whose result holds a list of users together with their page numbers.
 */
package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser

interface UsersListParser : ModelParser<UsersListParseResult>
