package ru.cydatra.android.views.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import ru.cydatra.android.R

/**
 * Shows the title of the current page in the middle with an underline, and the titles of the
 * previous and next pages at the edges. The titles slide with the pager while it scrolls. A tap on
 * the left or right third moves one page back or forward.
 */
class TitlePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), PageIndicator, ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var currentPage = 0
    private var pageOffset = 0f

    private val density = resources.displayMetrics.density

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.glass_text_primary)
        textAlign = Paint.Align.CENTER
        textSize = 14 * density
        typeface = Typeface.DEFAULT_BOLD
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.glass_accent_primary)
        strokeWidth = 3 * density
    }

    override fun setViewPager(view: ViewPager?) {
        if (viewPager === view) return
        viewPager?.removeOnPageChangeListener(this)
        viewPager = view
        view?.addOnPageChangeListener(this)
        currentPage = view?.currentItem ?: 0
        pageOffset = 0f
        invalidate()
    }

    /**
     * The listener gets the pager's callbacks after the indicator has handled them.
     */
    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        this.listener = listener
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        pageOffset = positionOffset
        invalidate()
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        pageOffset = 0f
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = textPaint.fontMetrics
        val wanted = (fm.descent - fm.ascent + 16 * density).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val adapter = viewPager?.adapter ?: return
        val count = adapter.count
        if (count == 0) return
        val w = width.toFloat()
        val fm = textPaint.fontMetrics
        val baseline = height / 2f - (fm.ascent + fm.descent) / 2f
        // Page i sits at the centre when it is current; neighbours sit at the edges, half a width
        // away. The scroll offset moves all of them to the left.
        for (i in maxOf(0, currentPage - 1)..minOf(count - 1, currentPage + if (pageOffset > 0f) 2 else 1)) {
            val title = adapter.getPageTitle(i)?.toString() ?: continue
            val half = textPaint.measureText(title) / 2f
            var x = w / 2f + (i - currentPage - pageOffset) * (w / 2f)
            x = x.coerceAtMost(w - half).coerceAtLeast(half)
            canvas.drawText(title, x, baseline, textPaint)
        }
        // The underline follows the page nearest to the centre.
        val current = if (pageOffset > 0.5f) currentPage + 1 else currentPage
        val title = adapter.getPageTitle(current.coerceAtMost(count - 1))?.toString() ?: ""
        val half = textPaint.measureText(title) / 2f
        val y = height - linePaint.strokeWidth / 2f
        canvas.drawLine(w / 2f - half, y, w / 2f + half, y, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pager = viewPager ?: return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val third = width / 3f
            if (event.x < third && pager.currentItem > 0) {
                pager.currentItem = pager.currentItem - 1
            } else if (event.x > width - third && pager.currentItem < (pager.adapter?.count ?: 0) - 1) {
                pager.currentItem = pager.currentItem + 1
            }
        }
        return true
    }
}
