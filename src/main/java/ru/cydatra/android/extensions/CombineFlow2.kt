/*
 * Combines flows the same way as its sibling, but takes an invariant Array<Flow<T>> and emits
 * through the captured collector explicitly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombineFlow2<T, R>(private val flowArray: Array<Flow<T>>, private val combineArg: (Array<T>) -> R) :
    Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(this.flowArray, {
            // Holds the latest value of each source flow
            @Suppress("UNCHECKED_CAST")
            arrayOfNulls<Any?>(this.flowArray.size) as Array<T?>
        }, {
            collector.emit(combineArg(it))
        })
    }
}
