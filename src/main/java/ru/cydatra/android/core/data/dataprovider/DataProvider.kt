package ru.cydatra.android.core.data.dataprovider

/**
 * Supplies the raw data of one entity, looked up by its id.
 */
interface DataProvider<T> {
    suspend fun provide(id: Int): T
}
