/*
 * Merges several flows into one flow of R by calling the coroutine library's internal
 * combineInternal, which the file-level suppression makes reachable, and maps each array of latest
 * values through combineArg.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombineFlow1<T, R>(private val flowArray: Array<out Flow<T>>, private val combineArg: (Array<T>) -> R) :
    Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(flowArray, {
            // Holds the latest value of each source flow
            @Suppress("UNCHECKED_CAST")
            arrayOfNulls<Any?>(flowArray.size) as Array<T?>
        }, {
            // Emit goes to the lambda's FlowCollector receiver, not the captured collector.
            emit(combineArg(it))
        })
    }
}
