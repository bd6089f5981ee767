package ru.cydatra.android.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.cydatra.android.R

/**
 * Horizontal bar with two thumbs choosing a range of whole numbers between [absoluteMinValue] and
 * [absoluteMaxValue]. At the start the whole range is selected.
 */
@SuppressLint("ViewConstructor")
class RangeSeekBar(
    private val absoluteMinValue: Int,
    private val absoluteMaxValue: Int,
    context: Context
) : View(context) {

    /**
     * Called whenever a dragged thumb changes the selected range.
     */
    fun interface OnRangeSeekBarChangeListener {
        fun onRangeSeekBarValuesChanged(bar: RangeSeekBar, minValue: Int, maxValue: Int)
    }

    var selectedMinValue: Int = absoluteMinValue
        private set
    var selectedMaxValue: Int = absoluteMaxValue
        private set

    private var listener: OnRangeSeekBarChangeListener? = null

    /** The thumb being dragged: true for the min thumb, false for the max one, null for none */
    private var draggingMin: Boolean? = null

    private val density = resources.displayMetrics.density
    private val thumbRadius = 12 * density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4 * density
        color = ContextCompat.getColor(context, R.color.moon_dark_plate)
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4 * density
        color = ContextCompat.getColor(context, R.color.moon_green)
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.moon_green)
    }

    fun setOnRangeSeekBarChangeListener(listener: OnRangeSeekBarChangeListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = resolveSize((thumbRadius * 2 + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /** Left end of the track, where [absoluteMinValue] lies */
    private val trackStart get() = paddingLeft + thumbRadius

    /** Right end of the track, where [absoluteMaxValue] lies */
    private val trackEnd get() = width - paddingRight - thumbRadius

    private fun valueToX(value: Int): Float {
        val span = absoluteMaxValue - absoluteMinValue
        if (span <= 0) return trackStart
        return trackStart + (trackEnd - trackStart) * (value - absoluteMinValue) / span
    }

    private fun xToValue(x: Float): Int {
        val length = trackEnd - trackStart
        if (length <= 0f) return absoluteMinValue
        val fraction = ((x - trackStart) / length).coerceIn(0f, 1f)
        return absoluteMinValue + (fraction * (absoluteMaxValue - absoluteMinValue)).roundToInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        val minX = valueToX(selectedMinValue)
        val maxX = valueToX(selectedMaxValue)
        canvas.drawLine(trackStart, y, trackEnd, y, linePaint)
        canvas.drawLine(minX, y, maxX, y, rangePaint)
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint)
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is taken; on a tie the one the touch lies beyond is taken, so
                // two thumbs on one value can still be pulled apart.
                val dMin = abs(event.x - valueToX(selectedMinValue))
                val dMax = abs(event.x - valueToX(selectedMaxValue))
                draggingMin = if (dMin == dMax) event.x < valueToX(selectedMinValue) else dMin < dMax
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            MotionEvent.ACTION_UP -> {
                moveThumb(event.x)
                draggingMin = null
                performClick()
            }
            MotionEvent.ACTION_CANCEL -> draggingMin = null
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * A thumb never passes the other one: the min value stays at or below the max value.
     */
    private fun moveThumb(x: Float) {
        val dragMin = draggingMin ?: return
        val value = xToValue(x)
        if (dragMin) {
            val newMin = value.coerceAtMost(selectedMaxValue)
            if (newMin == selectedMinValue) return
            selectedMinValue = newMin
        } else {
            val newMax = value.coerceAtLeast(selectedMinValue)
            if (newMax == selectedMaxValue) return
            selectedMaxValue = newMax
        }
        invalidate()
        listener?.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue)
    }
}
