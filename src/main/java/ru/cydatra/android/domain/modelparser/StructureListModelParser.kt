package ru.cydatra.android.domain.modelparser

import ru.cydatra.android.core.domain.modelparser.ModelParser
import ru.cydatra.android.model.structure.Structure

/**
 * Разбирает список строений клуба.
 */
interface StructureListModelParser : ModelParser<MutableList<Structure>>
