package ru.cydatra.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * Модель для обработки ошибок от сервера
 */
data class ErrorResponse(
    @SerializedName("error")
    val error: Int
)
