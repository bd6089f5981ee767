package ru.cydatra.android.extensions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emitter wrapper for combine operations in FlowExtensions.
 * Applies transform function to combined values and emits the result.
 *
 * @property combineArg Function that combines values from all flows
 */
class CombineEmitter(
    private val combineArg: (values: Array<Any?>) -> Any?
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, values: Array<Any?>) {
        // combineArg is not suspending, so blocking in it blocks the collecting thread. Its
        // result, null included, is emitted once per call.
        collector.emit(combineArg(values))
    }
}
