package ru.cydatra.android.data.dataprovider

import ru.cydatra.android.core.data.dataprovider.DataProvider

/** Предоставляет данные игрока в виде строки по идентификатору игрока */
interface PlayerDataProvider : DataProvider<String>
