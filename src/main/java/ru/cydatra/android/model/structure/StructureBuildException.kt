/*
 * Carries the server's message explaining why a structure cannot be built now.
 */
package ru.cydatra.android.model.structure

class StructureBuildException(message: String) : Exception(message) {
    companion object {
        private const val serialVersionUID = 1L
    }
}
