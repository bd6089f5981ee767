package ru.cydatra.android.data.dataprovider

import ru.cydatra.android.core.data.dataprovider.DataProvider

/** Предоставляет данные сотрудника персонала в виде строки по его идентификатору */
interface StaffDataProvider : DataProvider<String>
