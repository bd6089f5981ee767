/*
 * Thrown when the build page reports the infrastructure is out of service.
 */
package ru.cydatra.android.model.structure

class StructureUnavailableException : Exception() {
    companion object {
        private const val serialVersionUID = 1L
    }
}
