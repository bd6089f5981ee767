package ru.cydatra.android.initializer

import android.content.Context
import androidx.startup.Initializer

/**
 * Инициализатор для ImageLoader.
 * Автоматически инициализирует ImageLoader при запуске приложения.
 */
class ImageLoaderInitializer : Initializer<Unit> {
    /**
     * App Startup calls this at launch, so get() works in later app code.
     */
    override fun create(context: Context) {
        ImageLoader.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
