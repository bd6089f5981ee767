package ru.cydatra.android.data.dataprovider

import ru.cydatra.android.core.data.dataprovider.DataProvider

/** Предоставляет данные команды в виде строки по идентификатору команды */
interface TeamDataProvider : DataProvider<String> {
    /**
     * The id is a team id, and -1 is the value that means "no specific team".
     */
    override suspend fun provide(id: Int): String
}
