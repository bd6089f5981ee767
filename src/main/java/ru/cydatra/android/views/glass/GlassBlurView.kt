/*
 * Draws a frosted-glass panel behind a FrameLayout's children. Each dispatchDraw paints an
 * optional inner glow, a translucent tint fill and an optional stroke border, all as rounded
 * rectangles sized to the view. Look values start from density-scaled defaults, may be overridden
 * by XML attributes in init, and can be changed later through setters that each invalidate to
 * repaint. Separately, applyViewBlur and clearViewBlur set or remove a platform blur render effect
 * on the view itself on API 31 and above. applyBlur returns a blurred copy of a given bitmap.
 */
package ru.cydatra.android.views.glass

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.widget.FrameLayout
import ru.cydatra.android.R

class GlassBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept within 1 to 25 by both the XML path and setBlurRadius; it is used as the render effect
     * radius and, truncated to an Int, as the bitmap blur radius.
     */
    private var blurRadius = 15f
    /**
     * Sizes here are in pixels, scaled by screen density, so the 16 dp default corner becomes 32
     * px at density 2.
     */
    private var cornerRadius = 16f * resources.displayMetrics.density
    private var tintColor = Color.argb(32, 255, 255, 255)
    private var borderColor = Color.argb(64, 255, 255, 255)
    private var borderWidth = 1f * resources.displayMetrics.density

    private var glowColor = Color.argb(20, 255, 255, 255)
    private var glowRadius = 8f * resources.displayMetrics.density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Reused across draws to avoid allocation; drawGlassEffect sets it to the full bounds first
     * and restores it after the border inset.
     */
    private val rectF = RectF()

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GlassBlurView)
            try {
                blurRadius = typedArray.getFloat(R.styleable.GlassBlurView_glassBlurRadius, 15f)
                    .coerceIn(1f, 25f)
                cornerRadius = typedArray.getDimension(R.styleable.GlassBlurView_glassCornerRadius, 16f * resources.displayMetrics.density)
                tintColor = typedArray.getColor(R.styleable.GlassBlurView_glassTintColor, Color.argb(32, 255, 255, 255))
                borderColor = typedArray.getColor(R.styleable.GlassBlurView_glassBorderColor, Color.argb(64, 255, 255, 255))
                borderWidth = typedArray.getDimension(R.styleable.GlassBlurView_glassBorderWidth, 1f * resources.displayMetrics.density)
                glowColor = typedArray.getColor(R.styleable.GlassBlurView_glassGlowColor, Color.argb(20, 255, 255, 255))
                glowRadius = typedArray.getDimension(R.styleable.GlassBlurView_glassGlowRadius, 8f * resources.displayMetrics.density)
            } finally {
                // Recycled in finally so the TypedArray is returned even if a lookup throws.
                typedArray.recycle()
            }
        }

        // FrameLayout does not draw itself by default; clearing this flag lets the view take part
        // in its own drawing pass.
        setWillNotDraw(false)
    }


    override fun dispatchDraw(canvas: Canvas) {
        // Drawn before super.dispatchDraw so the children render above the glass layers.
        drawGlassEffect(canvas)
        super.dispatchDraw(canvas)
    }

    private fun drawGlassEffect(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()

        // Nothing is drawn until layout has given the view a nonzero size.
        if (width <= 0 || height <= 0) return

        rectF.set(0f, 0f, width, height)

        // A zero radius or a fully transparent glow color skips the glow entirely.
        if (glowRadius > 0 && Color.alpha(glowColor) > 0) {
            glowPaint.color = glowColor
            // INNER keeps the glow inside the rounded rect, so it stays within the view's bounds.
            glowPaint.maskFilter = BlurMaskFilter(glowRadius, BlurMaskFilter.Blur.INNER)
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, glowPaint)
        }

        paint.color = tintColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

        if (borderWidth > 0 && Color.alpha(borderColor) > 0) {
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderWidth
            val inset = borderWidth / 2
            rectF.inset(inset, inset)
            // Insetting by half the stroke keeps the whole stroke inside the view: with a 2 px
            // border on a 100 px wide view the path runs from 1 to 99 and the stroke covers 0 to
            // 100. The corner radius shrinks by the same amount to follow the outer curve.
            canvas.drawRoundRect(rectF, cornerRadius - inset, cornerRadius - inset, borderPaint)
            // Undoes the inset so rectF again matches the view bounds.
            rectF.inset(-inset, -inset)
        }
    }

    fun applyBlur(source: Bitmap): Bitmap? {
        return try {
            val blurredBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The Float radius is truncated, so 15.9 becomes 15, then clamped to 1 to 25.
                StackBlur.blur(source, blurRadius.toInt().coerceIn(1, 25))
            } else {
                // Для API < 31 используем нашу реализацию
                StackBlur.blur(source, blurRadius.toInt().coerceIn(1, 25))
            }
            blurredBitmap
        } catch (e: Exception) {
            null
        }
    }

    fun applyViewBlur() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Blurs the view's own rendered output, children included; below API 31 this call does
            // nothing.
            setRenderEffectBlur(blurRadius)
        }
    }

    fun clearViewBlur() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(null)
        }
    }



    private fun setRenderEffectBlur(radius: Float) {
        val renderEffect = RenderEffect.createBlurEffect(
            radius, radius, Shader.TileMode.CLAMP
        )
        // CLAMP repeats edge pixels outward, so the blur does not pull transparent pixels in at
        // the borders.
        setRenderEffect(renderEffect)
    }

    fun setBlurRadius(radius: Float) {
        // Only invalidates; an active render effect keeps its old radius until applyViewBlur is
        // called again.
        this.blurRadius = radius.coerceIn(1f, 25f)
        invalidate()
    }

    fun setGlassCornerRadius(radius: Float) {
        this.cornerRadius = radius
        invalidate()
    }

    fun setGlassTintColor(color: Int) {
        this.tintColor = color
        invalidate()
    }

    fun setGlassBorderColor(color: Int) {
        this.borderColor = color
        invalidate()
    }

    fun setGlassBorderWidth(width: Float) {
        // No clamping here; zero or a negative width makes drawGlassEffect skip the border.
        this.borderWidth = width
        invalidate()
    }

    fun setGlassGlowColor(color: Int) {
        this.glowColor = color
        invalidate()
    }

    fun setGlassGlowRadius(radius: Float) {
        this.glowRadius = radius
        invalidate()
    }
}
