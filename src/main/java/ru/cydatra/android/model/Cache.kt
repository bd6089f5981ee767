/*
 * Interface for a store of values looked up by integer key.
 */
package ru.cydatra.android.model

interface Cache<T> {
    operator fun get(key: Int): T?
    fun put(key: Int, value: T) : T
}
