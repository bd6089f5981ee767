package ru.cydatra.android.initializer

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/**
 * Обертка над Glide для удобной загрузки изображений.
 * Инициализируется автоматически через ImageLoaderInitializer.
 *
 * Пример использования:
 * ImageLoader.get()
 *     .load(imageUrl)
 *     .placeholder(R.drawable.placeholder)
 *     .error(R.drawable.error)
 *     .centerCrop()
 *     .into(imageView)
 */
class ImageLoader private constructor(private val context: Context) {

    /**
     * Создает запрос на загрузку изображения по URL.
     *
     * @param url Адрес изображения, которое нужно использовать
     * @return [ImageRequest] с урлом в качестве источника.
     */
    fun load(url: String?): ImageRequest = ImageRequest(context, url)

    /**
     * Создает запрос на загрузку изображения из ресурса.
     *
     * @param resourceId ID ресурса изображения или XML файла drawable.
     * @return [ImageRequest] с ресурсом в качестве источника.
     */
    fun load(resourceId: Int): ImageRequest = ImageRequest(context, resourceId)

    /**
     * Отменяет загрузку и очищает [ImageView] от изображения, загруженного через Glide.
     *
     * @param imageView Элемент, в который, возможно, загружалось изображение.
     */
    fun clear(imageView: ImageView) {
        Glide.with(context).clear(imageView)
    }

    // Вложенный класс для построения запроса
    class ImageRequest private constructor(
        private val context: Context,
    ) {
        /**
         * Setters mutate and return this, so one request is a mutable builder; calling into again
         * reuses all settings made so far.
         */
        private var url: String? = null
        private var resourceId: Int? = null
        private var placeholderRes: Int? = null
        private var errorRes: Int? = null
        private var centerCrop: Boolean = false
        private var circleCrop: Boolean = false
        private var fitCenter: Boolean = false
        /**
         * Crossfade is on unless noFade was called.
         */
        private var crossFade: Boolean = true
        private var overrideWidth: Int? = null
        private var overrideHeight: Int? = null

        constructor(context: Context, url: String?) : this(context) {
            this.url = url
        }

        constructor(context: Context, resourceId: Int) : this(context) {
            this.resourceId = resourceId
        }

        fun placeholder(@DrawableRes resourceId: Int): ImageRequest {
            placeholderRes = resourceId
            return this
        }

        fun error(@DrawableRes resourceId: Int): ImageRequest {
            errorRes = resourceId
            return this
        }

        fun centerCrop(): ImageRequest {
            centerCrop = true
            return this
        }

        fun circleCrop(): ImageRequest {
            circleCrop = true
            return this
        }

        fun fitCenter(): ImageRequest {
            fitCenter = true
            return this
        }

        fun noFade(): ImageRequest {
            crossFade = false
            return this
        }

        fun resize(width: Int, height: Int): ImageRequest {
            overrideWidth = width
            overrideHeight = height
            return this
        }

        fun into(imageView: ImageView) {
            val requestBuilder =
                when {
                    // The constructors set only one source, so url wins only by order. load(null)
                    // leaves both null and passes a null model on to Glide rather than skipping
                    // the request.
                    url != null -> Glide.with(context).load(url)
                    resourceId != null -> Glide.with(context).load(resourceId)
                    else -> Glide.with(context).load(null as String?)
                }

            // Options are rebuilt on every into call from the current fields.
            val options = RequestOptions()
            placeholderRes?.let { options.placeholder(it) }
            errorRes?.let { options.error(it) }
            // circleCrop имеет приоритет над centerCrop, а тот над fitCenter
            when {
                circleCrop -> options.circleCrop()
                centerCrop -> options.centerCrop()
                fitCenter -> options.fitCenter()
            }
            // Applied only after resize has set both sizes; otherwise Glide chooses the size.
            if (overrideWidth != null && overrideHeight != null) {
                options.override(overrideWidth!!, overrideHeight!!)
            }

            val finalRequest = requestBuilder.apply(options)

            if (crossFade) {
                finalRequest.transition(DrawableTransitionOptions.withCrossFade()).into(imageView)
            } else {
                finalRequest.into(imageView)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: ImageLoader? = null

        /**
         * Получает инстанс ImageLoader.
         * @throws IllegalStateException если ImageLoader не инициализирован
         */
        fun get(): ImageLoader {
            // Throws until init has run.
            return instance
                ?: throw IllegalStateException(
                    "ImageLoader not initialized. Make sure ImageLoaderInitializer is in your manifest.",
                )
        }

        /**
         * Инициализирует ImageLoader.
         * Вызывается автоматически через ImageLoaderInitializer.
         */
        internal fun init(context: Context) {
            // Double-checked locking: the second check stops two racing threads from both creating
            // an instance, and @Volatile makes the write visible. Later calls are ignored, even
            // with another context.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // Keeps the application context rather than the caller's, so the singleton
                        // never holds an Activity context.
                        instance = ImageLoader(context.applicationContext)
                    }
                }
            }
        }
    }
}
