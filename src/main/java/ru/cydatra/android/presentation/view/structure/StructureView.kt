/*
 * Stretches one bundled picture of buildings over the whole view and turns quick taps on it into
 * building selections. init decodes the bitmap and sets up a filtering paint; onDraw stores the
 * current view size in mViewBounds and draws into it. onTouchEvent times each press, and a short
 * one goes to coordinateClick, which scales the point into grid units and tells the listener which
 * hotspot rectangle it hit. Hit testing uses the size stored by the latest onDraw.
 */
package ru.cydatra.android.presentation.view.structure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Calendar
import ru.cydatra.android.R
import ru.cydatra.android.model.structure.StructureTypes

class StructureView : View {

    private lateinit var mPaint: Paint
    private var mContent: Bitmap? = null
    private lateinit var mViewBounds: Rect

    /**
     * Set on ACTION_DOWN and read on ACTION_UP to measure how long the finger stayed down.
     */
    private var startClickTime: Long = 0

    private var mListener: OnStructureClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        mContent = BitmapFactory.decodeResource(resources, R.drawable.buildings)
        mViewBounds = Rect()
        mPaint = Paint()
        mPaint.isDither = true
        mPaint.isFilterBitmap = true
        mPaint.isAntiAlias = true
    }

    fun setOnStructureClickListener(listener: OnStructureClickListener?) {
        mListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startClickTime = Calendar.getInstance().timeInMillis
            }
            MotionEvent.ACTION_UP -> {
                val clickDuration: Long = Calendar.getInstance().timeInMillis - startClickTime
                // Only presses shorter than 200 ms count as taps; a 150 ms press selects, a 250 ms
                // one does nothing.
                if (clickDuration < MAX_CLICK_DURATION) {
                    val x: Float = event.x
                    val y: Float = event.y
                    coordinateClick(x, y)
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here, so ACTION_UP arrives.
        return true
    }

    // Maps the touch point onto the picture's grid and reports the building under it
    private fun coordinateClick(x: Float, y: Float) {
        // Example: on an 800×450 view, a tap at (60, 200) becomes (3, 10), which lies inside
        // MED_CENTER_BOUNDS.
        val newX = x / mViewBounds.width() * GRID_WIDTH_SIZE
        val newY = y / mViewBounds.height() * GRID_HEIGHT_SIZE

        mListener?.let {
            // The first matching rectangle wins, and a point outside all of them produces no
            // callback.
            if (MED_CENTER_BOUNDS.contains(newX, newY)) {
                it.onStructureClick(StructureTypes.MEDICAL_CENTER)
            } else if (CLUB_CENTER_BOUNDS.contains(newX, newY)) {
                it.onStructureClick(StructureTypes.CLUB_CENTER)
            } else if (SHOP_BOUNDS.contains(newX, newY)) {
                it.onStructureClick(StructureTypes.SHOP)
            } else if (STADIUM_BOUNDS.contains(newX, newY)) {
                it.onStructureClick(StructureTypes.STADIUM)
            } else if (SCHOOL_BOUNDS.contains(newX, newY)) {
                it.onStructureClick(StructureTypes.SCHOOL)
            } else if (SPORTS_BASE_BOUNDS.contains(newX, newY)) {
                it.onStructureClick(StructureTypes.SPORTS_BASE)
            } else if (TRAINING_FIELDS_BOUNDS.contains(newX, newY)) {
                it.onStructureClick(StructureTypes.TRAIN_FIELDS)
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        // Sets left, top, right and bottom to 0, 0, width and height, so the bitmap fills the view
        // whatever its aspect ratio.
        mViewBounds[0, 0, width] = height
        canvas.drawBitmap(mContent!!, null, mViewBounds, mPaint)
    }

    interface OnStructureClickListener {
        fun onStructureClick(structureType: StructureTypes)
    }

    companion object {
        /**
         * The view is treated as 40 by 22.5 grid units, and every *_BOUNDS rectangle is given in
         * these units as left, top, right, bottom.
         */
        private val GRID_WIDTH_SIZE: Float = 40f
        private val GRID_HEIGHT_SIZE: Float = 22.5f
        private val MED_CENTER_BOUNDS: RectF = RectF(1f, 4f, 4.75f, 12.5f)
        private val CLUB_CENTER_BOUNDS: RectF = RectF(7f, 13.5f, 13.5f, 18f)
        private val SHOP_BOUNDS: RectF = RectF(15f, 17.5f, 21.5f, 22.5f)
        private val STADIUM_BOUNDS: RectF = RectF(14f, 7f, 22.5f, 12.5f)
        private val SCHOOL_BOUNDS: RectF = RectF(24.5f, 12.5f, 30.5f, 16.5f)
        private val SPORTS_BASE_BOUNDS: RectF = RectF(25f, 1.75f, 30f, 5.5f)
        private val TRAINING_FIELDS_BOUNDS: RectF = RectF(7f, 5f, 12f, 7f)
        private const val MAX_CLICK_DURATION = 200
    }
}
