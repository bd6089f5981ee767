@file:JvmName("ErrorMapperKt")

package ru.cydatra.shared.core.error

/**
 * Маппит ошибку в Result.
 */
fun <T> Result<T>.mapError(): Result<T> {
    // A success passes through untouched; any failure is replaced by its mapped AppError.
    val exception = this.exceptionOrNull() ?: return this
    val appError = ErrorMapper.mapException(exception)
    return Result.failure(appError)
}

/**
 * Возвращает AppError из Result если есть ошибка.
 */
fun <T> Result<T>.getAppError(): AppError? = exceptionOrNull()?.let { ErrorMapper.mapException(it) }
