/*
 * A plain enum of four fixed constants, with no fields or methods.
 */
package ru.cydatra.android.model.structure.school

enum class Status {
    Graduate,
    License,
    Passport,
    Ready
}
