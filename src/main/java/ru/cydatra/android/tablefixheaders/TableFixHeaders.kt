/*
 * A ViewGroup that lays out a grid of adapter-made cells plus a frozen header row, frozen first
 * column and corner. setAdapter builds one child per cell and resets scrolling, and onMeasure
 * sizes each child exactly from the adapter's widths and heights. onLayout and each drag move
 * clamp the scroll offsets and reposition all cells by shifting them against scrollPosX and
 * scrollPosY. A touch becomes a drag once it passes the touch slop, and from then on the view
 * takes the gesture from its children.
 */
package ru.cydatra.android.tablefixheaders

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import ru.cydatra.android.tablefixheaders.adapters.BaseTableAdapter

/**
 * Таблица, прокручиваемая в обе стороны, у которой строка заголовков и первый столбец
 * закреплены: строка -1 двигается только по горизонтали, столбец -1 - только по вертикали,
 * угловая ячейка стоит на месте.
 */
class TableFixHeaders(context: Context) : ViewGroup(context) {

    private var adapter: BaseTableAdapter? = null

    /** Ячейки по ключу (строка, столбец) */
    private val cells = LinkedHashMap<Pair<Int, Int>, View>()

    /**
     * Scroll offsets in pixels, kept between 0 and the content size minus the view size by
     * clampScroll.
     */
    private var scrollPosX = 0
    private var scrollPosY = 0

    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    fun setAdapter(adapter: BaseTableAdapter) {
        this.adapter = adapter
        removeAllViews()
        cells.clear()
        scrollPosX = 0
        scrollPosY = 0
        val rows = adapter.getRowCount()
        val columns = adapter.getColumnCount()
        // Порядок добавления задаёт порядок отрисовки: заголовки и угол рисуются поверх тела.
        for (row in 0 until rows) for (column in 0 until columns) addCell(row, column)
        for (row in 0 until rows) addCell(row, -1)
        for (column in 0 until columns) addCell(-1, column)
        addCell(-1, -1)
        requestLayout()
    }

    private fun addCell(row: Int, column: Int) {
        // No view is offered for reuse: convertView is null, so the adapter builds each cell
        // afresh.
        val view = adapter!!.getView(row, column, null, this)
        cells[row to column] = view
        addView(view)
    }

    private fun contentWidth(): Int {
        val a = adapter ?: return 0
        // Sums columns -1 through the last, so the fixed column's width is included.
        return (-1 until a.getColumnCount()).sumOf { a.getWidth(it) }
    }

    private fun contentHeight(): Int {
        val a = adapter ?: return 0
        return (-1 until a.getRowCount()).sumOf { a.getHeight(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val a = adapter
        if (a != null) {
            for ((key, view) in cells) {
                view.measure(
                    MeasureSpec.makeMeasureSpec(a.getWidth(key.second), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(a.getHeight(key.first), MeasureSpec.EXACTLY)
                )
            }
        }
        setMeasuredDimension(
            resolveSize(contentWidth(), widthMeasureSpec),
            resolveSize(contentHeight(), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        clampScroll()
        positionCells()
    }

    private fun clampScroll() {
        // E.g. content 1000 wide in a 400 wide view allows 0..600; content narrower than the view
        // gives a negative bound, which max pins to 0.
        scrollPosX = max(0, min(scrollPosX, contentWidth() - width))
        scrollPosY = max(0, min(scrollPosY, contentHeight() - height))
    }

    private fun positionCells() {
        val a = adapter ?: return
        val left = IntArray(a.getColumnCount() + 1)
        val top = IntArray(a.getRowCount() + 1)
        // Индекс i соответствует столбцу (строке) i - 1.
        for (i in 1 until left.size) left[i] = left[i - 1] + a.getWidth(i - 2)
        for (i in 1 until top.size) top[i] = top[i - 1] + a.getHeight(i - 2)
        for ((key, view) in cells) {
            val (row, column) = key
            // The fixed column ignores horizontal scroll and the header row ignores vertical
            // scroll; e.g. column 1 at scrollPosX 50 lands at 180 - 50 = 130.
            val x = left[column + 1] - if (column == -1) 0 else scrollPosX
            val y = top[row + 1] - if (row == -1) 0 else scrollPosY
            view.layout(x, y, x + a.getWidth(column), y + a.getHeight(row))
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.x - lastX) > touchSlop || abs(ev.y - lastY) > touchSlop) {
                    dragging = true
                    // Resetting the anchor where the slop is crossed keeps the content from
                    // jumping by the slop distance once dragging starts.
                    lastX = ev.x
                    lastY = ev.y
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (lastX - event.x).toInt()
                val dy = (lastY - event.y).toInt()
                scrollPosX += dx
                scrollPosY += dy
                // Only the whole pixels used are taken off the anchor, so the fraction carries
                // over: moving from 100 to 97.6 scrolls 2 and leaves lastX at 98.
                lastX -= dx
                lastY -= dy
                clampScroll()
                positionCells()
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        // Returning true keeps the rest of the gesture coming here.
        return true
    }
}
