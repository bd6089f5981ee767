/*
 * Draws a playoff bracket of matches on a canvas, with pinch zoom, drag panning and tap selection.
 * Each tree node's matches are laid out as a horizontal row of boxes, and the space left below is
 * split between the left and right child nodes, with connector lines between them. Setting root
 * runs reshape, which sizes the boxes from the widest measured text and stores the whole drawing
 * area in tmp_RectF0. onDraw then clears mMap and refills it with each drawn box's rectangle and
 * its match. Touch handlers map screen points back into content coordinates and test them against
 * mMap, so hit tests use the layout from the last frame drawn.
 */
package ru.cydatra.android.presentation.view.tournaments.playoff

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import ru.cydatra.android.R
import ru.cydatra.android.model.match.Match
import ru.cydatra.android.model.match.MatchNull
import ru.cydatra.android.model.tournament.playoff.MatchesBinaryNode

class PlayoffView : View {

    /**
     * Limits for mScaleFactor: every pinch step is clamped into the range 0.4 to 1.2.
     */
    companion object {
        private const val ZOOM_MAXIMUM = 1.2f
        private const val ZOOM_MINIMUM = 0.4f
    }

    /**
     * While this is null, onDraw returns at once and reshape leaves the sizes unchanged.
     */
    private var mRootNode: MatchesBinaryNode? = null
    /**
     * Match under the finger since the last onDown. drawRectangle compares it by identity to pick
     * the pressed state. Scale, scroll, tap and long press all clear it.
     */
    private var mPressedNode: Match? = null

    var root: MatchesBinaryNode?
        get() = mRootNode
        set(root) {
            // reshape runs before invalidate so that the box width and area are current when the
            // next onDraw runs.
            mRootNode = root
            reshape()
            this.invalidate()
        }

    constructor(context: Context?) : super(context) {
        // Kotlin runs every property initializer, including mPaint declared further down, before a
        // secondary constructor body, so init can configure mPaint here.
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    // region Инициализация

    private var mScaleFactor = 1.0f
    private var mScaleDetector: ScaleGestureDetector? = null
    private var mGestureDetector: GestureDetector? = null
    /**
     * Pan offsets in content units. onDraw translates by their negation after scaling, and the hit
     * tests add them back.
     */
    private var mXOffset: Int = 0
    private var mYOffset: Int = 0

    private var mMainRectDrawable: StateListDrawable? = null
    private var mTextBoxDrawable: StateListDrawable? = null

    /**
     * Box height and gap in pixels, read from resources. mRectangleWidth stays 0 until reshape
     * sees a root.
     */
    private var mRectangleHeight: Float = 0.toFloat()
    private var mRectangleWidth: Float = 0.toFloat()
    private var mRectanglePadding: Float = 0.toFloat()
    /**
     * Whole tree area from the origin. Its width is (width + padding) times the root's
     * computeNumberOfLevels, and its height is (height + padding) times
     * computeNumberOfChildrenOnLastLevel. For example, width 200, padding 20 and 3 levels give
     * 660.
     */
    private val tmp_RectF0 = RectF()
    /**
     * Scratch bounds reused for every text measurement while drawing, so no Rect is allocated per
     * string.
     */
    private val tmp_textBounds = Rect()

    private var mConnectorColor: Int = 0
    private var mTextColor: Int = 0

    /**
     * Maps a copy of each drawn match box, in content coordinates, to its match. Only onDraw and
     * drawRectangle write to it, and the gesture handlers read it.
     */
    private var mMap: HashMap<RectF, Match>? = null

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Позволяют отобразить информацию о состоянии матча
     */
    interface OnItemClickListener {
        /**
         * Событие возникает при нажатии на матч
         * @param playoff матч, на который нажали
         */
        fun OnItemClick(playoff: Match)

        /**
         * Событие возникает при долгом нажатии на матч
         * @param playoff матч, на который нажали
         */
        fun OnItemLongClick(playoff: Match)
    }

    fun init(context: Context?) {
        // A null context throws here because of the non-null assertion.
        mScaleDetector = ScaleGestureDetector(context!!, ScaleListener())
        mGestureDetector = GestureDetector(context, GestureListener())

        mPaint.color = Color.RED
        mPaint.isSubpixelText = true
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.isFilterBitmap = true

        mMap = HashMap()

        // The cast throws ClassCastException if the resource is not a state list drawable. Pressed
        // and unpressed looks are switched through setState.
        mMainRectDrawable = getResources().getDrawable(R.drawable.hierarchical_tree_main_rect2) as StateListDrawable
        mTextBoxDrawable = getResources().getDrawable(R.drawable.hierarchical_tree_text_box2) as StateListDrawable

        mRectangleHeight = getResources().getDimensionPixelSize(R.dimen.playoff_view_rectangle_height).toFloat()
        mRectanglePadding = getResources().getDimensionPixelSize(R.dimen.playoff_view_rectangle_padding).toFloat()

        // The text size must be set before reshape below, because computeMaximumArrayTeamTextWidth
        // measures with mPaint.
        mPaint.textSize = getResources().getDimensionPixelSize(R.dimen.playoff_view_text_size).toFloat()
        mPaint.strokeWidth = getResources().getDimensionPixelSize(R.dimen.playoff_view_stroke_width).toFloat()

        mConnectorColor = getResources().getColor(R.color.moon_dark_plate)
        mTextColor = getResources().getColor(R.color.moon_button_text)

        // During construction mRootNode is still null, so this call changes nothing. The real
        // sizing happens when root is set.
        reshape()
    }

    /**
     * Recomputes the box width and the total layout area from the current root. Call it after the
     * tree or the text size changes.
     */
    private fun reshape() {
        if (mRootNode != null) {
            // Adds 10% headroom to the widest measured text. For example, a widest string of 180
            // px gives a box 198 px wide.
            mRectangleWidth = computeMaximumArrayTeamTextWidth(mRootNode!!) * 1.1f

            tmp_RectF0.set(0f, 0f,
                    (mRectangleWidth + mRectanglePadding) * mRootNode!!.computeNumberOfLevels(),
                    (mRectangleHeight + mRectanglePadding) * mRootNode!!.computeNumberOfChildrenOnLastLevel())
        }
    }

    // endregion

    // region Обработка движений

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event. The gesture detector call sits on the left of the || so
        // it is never short-circuited by a scale result.
        var retVal: Boolean = mScaleDetector!!.onTouchEvent(event)
        retVal = mGestureDetector!!.onTouchEvent(event) || retVal
        return retVal || super.onTouchEvent(event)
    }

    protected inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            mPressedNode = null
            // Scale steps multiply together, then get clamped. For example, 1.0 times 1.5 gives
            // 1.5, which is clamped to 1.2.
            mScaleFactor *= detector.scaleFactor
            mScaleFactor = Math.max(ZOOM_MINIMUM, Math.min(mScaleFactor, ZOOM_MAXIMUM))
            this@PlayoffView.invalidate()
            return true
        }
    }

    protected inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            mPressedNode = null
            // Dragging the finger left yields a positive distanceX, so the offset grows and the
            // content moves left. The sum is truncated to Int on each event.
            mXOffset = (mXOffset + distanceX).toInt()
            mYOffset = (mYOffset + distanceY).toInt()
            this@PlayoffView.invalidate()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            mPressedNode = null
            for (rect in mMap!!.keys) {
                // Reverses onDraw's scale-then-translate to get content coordinates. For example,
                // at scale 0.5 and offset 100, a tap at x 50 tests content x 50 / 0.5 + 100 = 200.
                if (!rect.contains(e.x / mScaleFactor + mXOffset, e.y / mScaleFactor + mYOffset))
                    continue
                val playoff: Match? = mMap!![rect]
                if (onItemClickListener != null && playoff != null) {
                    // Подсказка, которая позволит отобразить информацию о состоянии матча
                    onItemClickListener?.OnItemClick(playoff)
                }
                // Only the first matching rectangle is reported. A tap on empty space notifies
                // nobody but still clears the highlight and redraws.
                break
            }
            this@PlayoffView.invalidate()

            // SimpleOnGestureListener returns false here, so onTouchEvent's result depends on the
            // scale detector or on View's own handling.
            return super.onSingleTapUp(e)
        }

        override fun onLongPress(e: MotionEvent) {
            mPressedNode = null
            for (rect in mMap!!.keys) {
                if (!rect.contains(e.x / mScaleFactor + mXOffset, e.y / mScaleFactor + mYOffset))
                    continue
                val playoff: Match? = mMap!![rect]
                if (onItemClickListener != null && playoff != null) {
                    // Подсказка, которая позволит отобразить информацию о состоянии матча
                    onItemClickListener?.OnItemLongClick(playoff)
                }
                break
            }
            this@PlayoffView.invalidate()
            // Long presses use the same hit test and first-match rule as single taps, but report
            // OnItemLongClick.
            super.onLongPress(e)
        }

        override fun onDown(e: MotionEvent): Boolean {
            mPressedNode = null
            for (rect in mMap!!.keys) {
                if (!rect.contains(e.x / mScaleFactor + mXOffset, e.y / mScaleFactor + mYOffset))
                    continue
                // Marks the touched match as pressed for the redraw. Any following scroll, scale,
                // tap or long press clears it again.
                mPressedNode = mMap!![rect]
                break
            }
            this@PlayoffView.invalidate()
            return super.onDown(e)
        }
    }

    // endregion

    // region Рисуем

    protected fun drawRectangle(node: Match, canvas: Canvas, tmp_currentRect: RectF) {

        // Real matches get a three-part box with text. A MatchNull gets a single plain box with a
        // centered question mark.
        if (node !is MatchNull) {

            // region Запоминаем координаты матча для обработки нажатий

            mMap!![RectF(tmp_currentRect)] = node

            // endregion

            val marginHeader = tmp_currentRect.height() / 3

            // region Главный прямоугольник рисуем

            mMainRectDrawable!!.setBounds(tmp_currentRect.left.toInt(), tmp_currentRect.top.toInt(), tmp_currentRect.right.toInt(), (tmp_currentRect.top + marginHeader).toInt())
            // The node is known not to be a MatchNull in this branch, so only an identity match
            // with mPressedNode selects the pressed state.
            if (node is MatchNull || mPressedNode == null || mPressedNode is MatchNull || node !== mPressedNode) {
                mMainRectDrawable!!.setState(intArrayOf(-android.R.attr.state_pressed))
            } else {
                mMainRectDrawable!!.setState(intArrayOf(android.R.attr.state_pressed))
            }
            mMainRectDrawable!!.draw(canvas)

            // endregion

            // region Поля для текста рисуем

            val padding = Math.min(tmp_currentRect.width(), tmp_currentRect.height()) * 0.03f

            if (node === mPressedNode)
                mTextBoxDrawable!!.setState(intArrayOf(android.R.attr.state_pressed))
            else
                mTextBoxDrawable!!.setState(intArrayOf(-android.R.attr.state_pressed))

            // Height below the header minus the paddings, which places the team 1 baseline. For a
            // 90 px box at top 0 with 2.7 px padding: (84.6).toInt() - (32.7).toInt() = 84 - 32 =
            // 52.
            val aHeight: Int = ((tmp_currentRect.bottom - padding * 2).toInt() - (tmp_currentRect.top + marginHeader + padding).toInt())

            mTextBoxDrawable!!.setBounds(
                    tmp_currentRect.left.toInt(),
                    (tmp_currentRect.top + marginHeader).toInt(),

                    tmp_currentRect.right.toInt(),
                    (tmp_currentRect.top + marginHeader * 2).toInt())
            // The same text box drawable is drawn twice, once per team row, with new bounds set
            // before each draw.
            mTextBoxDrawable!!.draw(canvas)

            mTextBoxDrawable!!.setBounds(
                    tmp_currentRect.left.toInt(),
                    (tmp_currentRect.top + marginHeader * 2).toInt(),

                    tmp_currentRect.right.toInt(),
                    tmp_currentRect.bottom.toInt())
            mTextBoxDrawable!!.draw(canvas)

            // endregion

            // region Названия команд и счёт рисуем

            mPaint.color = mTextColor

            var team1Name = node.team1?.name ?: ""

            mPaint.getTextBounds(team1Name, 0, team1Name.length, tmp_textBounds)
            // Team 1's baseline sits 73% of aHeight above the padded bottom, minus half the text
            // height. With the numbers above and 20 px text, that gives about 95.4 - 37.96 - 10 ≈
            // 47.
            canvas.drawText(team1Name,
                    tmp_currentRect.left + padding * 3,

                    tmp_currentRect.bottom + padding * 2 - aHeight * 0.73f - tmp_textBounds.height() / 2,
                    mPaint)

            var team2Name = node.team2?.name ?: ""

            mPaint.getTextBounds(team2Name, 0, team2Name.length, tmp_textBounds)
            canvas.drawText(team2Name,
                    tmp_currentRect.left + padding * 3,

                    tmp_currentRect.bottom - padding * 2 - tmp_textBounds.height() / 2,
                    mPaint)

            // A score of -1 is shown as "?". Scores are right-aligned to 6 paddings from the box's
            // right edge.
            var points1Text = "?"
            if (node.team1Score != -1)
                points1Text = node.team1Score.toString()
            mPaint.getTextBounds(points1Text, 0, points1Text.length, tmp_textBounds)
            canvas.drawText(points1Text,
                    tmp_currentRect.right - padding * 6 - tmp_textBounds.width(),

                    tmp_currentRect.bottom + padding * 2 - aHeight * 0.73f - tmp_textBounds.height() / 2,
                    mPaint)

            if (node.team2Score != -1)
                // The same variable is reused for team 2's score, with the same -1 rule.
                points1Text = node.team2Score.toString()
            else
                points1Text = "?"
            mPaint.getTextBounds(points1Text, 0, points1Text.length, tmp_textBounds)
            canvas.drawText(points1Text,
                    tmp_currentRect.right - padding * 6 - tmp_textBounds.width(),

                    tmp_currentRect.bottom - padding * 2 - tmp_textBounds.height() / 2,
                    mPaint)

            // endregion

            // region Время рисуем

            val time = "${node.name}, ${node.day} ИД"
            // The header string is built the same way as getTitle. Both must stay equal so that
            // the measured width covers it.
            mPaint.getTextBounds(time, 0, time.length, tmp_textBounds)
            canvas.drawText(time,
                    tmp_currentRect.left + padding * 2,

                    (tmp_currentRect.top + padding + tmp_textBounds.height()),
                    mPaint)

        } else {
            // The placeholder fills the whole box with the unpressed text box drawable.
            mTextBoxDrawable!!.setState(intArrayOf(-android.R.attr.state_pressed))
            mTextBoxDrawable!!.setBounds(
                    tmp_currentRect.left.toInt(),
                    tmp_currentRect.top.toInt(),
                    tmp_currentRect.right.toInt(),
                    tmp_currentRect.bottom.toInt())
            mTextBoxDrawable!!.draw(canvas)

            // region Рисуем заполнитель
            val oldTextSize = mPaint.textSize
            mPaint.color = Color.BLACK
            // The text size is raised to 80% of the box height only for the question mark, and
            // restored below. Otherwise later measurements and labels would use the big size.
            mPaint.textSize = mRectangleHeight * 0.8f

            val text = "?"
            mPaint.getTextBounds(text, 0, text.length, tmp_textBounds)
            // The question mark is centered: its x is offset by half the spare width, and its
            // baseline sits half the text height below the box's middle.
            canvas.drawText(text,
                    tmp_currentRect.left + (tmp_currentRect.width() - tmp_textBounds.width()) / 2,
                    tmp_currentRect.top + (tmp_currentRect.height() + tmp_textBounds.height()) / 2,
                    mPaint)
            mPaint.textSize = oldTextSize
            // endregion
        }

    }

    /**
     * Scaling comes before translating, so the offsets are applied in content units. This matches
     * the hit test's division by mScaleFactor before adding the offsets.
     */
    override fun onDraw(canvas: Canvas) {
        if (mRootNode == null)
            return

        canvas.save()
        canvas.scale(mScaleFactor, mScaleFactor)
        canvas.translate(-mXOffset.toFloat(), -mYOffset.toFloat())

        // region Отрисовываем

        mMap!!.clear()
        // mMap is refilled by this walk on every frame, so the root starts with the full area and
        // no incoming connector.
        drawNodes(mRootNode, canvas, tmp_RectF0, null)

        // endregion

        canvas.restore()
    }

    /**
     * One Paint is shared by drawing and by width measuring. drawRectangle and drawNodes set its
     * color before each use.
     */
    private val mPaint = Paint()

    /**
     * Draws one node's match row, centered vertically in drawableRegion, then recurses into the
     * children. The left child gets the top half and the right child the bottom half, both to the
     * right of the row. prevPoint is the parent's connector point, and it is null for the root.
     */
    protected fun drawNodes(node: MatchesBinaryNode?, canvas: Canvas, drawableRegion: RectF, prevPoint: PointF?) {
        if (node == null)
            return

        var matchesDrawn = false
        val tmp_currentRect = RectF()
        tmp_currentRect.left = drawableRegion.left
        // The box is centered vertically in the region. For example, a region from 0 to 400 with a
        // 90 px box gives top 155 and bottom 245.
        tmp_currentRect.top = drawableRegion.top + (drawableRegion.height() - mRectangleHeight) / 2
        tmp_currentRect.right = drawableRegion.left + mRectangleWidth
        tmp_currentRect.bottom = drawableRegion.top + (drawableRegion.height() + mRectangleHeight) / 2

        // region Отрисовываем все матчи данного уровня
        val lastDrawnIndex = node.value.indexOfLast { !(it is MatchNull && it.status == 0) }
        // lastDrawnIndex is the last match that is not a status-0 MatchNull, or -1 if there is
        // none. Only boxes before it get connectors to a next box.
        for (match in 0 until node.value.size) {

            val currentRect = node[match]

            // get current match
            if (currentRect is MatchNull) {
                // A status-0 MatchNull is skipped entirely: no box, no line, and the position is
                // not advanced.
                if (currentRect.status == 0) {
                    continue
                }
            }

            // region Соединительная линия слева
            mPaint.color = mConnectorColor
            // Draws from the box's right edge to the middle of the gap. This happens only when
            // something follows, either a child node or another box in the row. It is drawn before
            // the box, so the box covers the line's start.
            if (node.left != null || node.right != null || match < lastDrawnIndex)
                canvas.drawLine(tmp_currentRect.left + mRectangleWidth - mPaint.strokeWidth / 2, tmp_currentRect.top + tmp_currentRect.height() / 2, tmp_currentRect.right + mRectanglePadding / 2, tmp_currentRect.top + tmp_currentRect.height() / 2, mPaint)
            // endregion

            // region Рисуем прямоугольник матча

            drawRectangle(currentRect, canvas, tmp_currentRect)

            // endregion

            // region Если еще есть матчи этой категории,  соединительная линия справа
            if (match < lastDrawnIndex) {
                mPaint.color = mConnectorColor
                // Finishes the line across the second half of the gap to the next box.
                canvas.drawLine(tmp_currentRect.left + mRectangleWidth - mPaint.strokeWidth / 2 + mRectanglePadding / 2, tmp_currentRect.top + tmp_currentRect.height() / 2, tmp_currentRect.right + mRectanglePadding, tmp_currentRect.top + tmp_currentRect.height() / 2, mPaint)


                // Moves the box one column right, by width plus padding. After the loop,
                // tmp_currentRect holds the last drawn box.
                tmp_currentRect.set(
                        tmp_currentRect.left + mRectangleWidth + mRectanglePadding,
                        tmp_currentRect.top,
                        tmp_currentRect.right + mRectangleWidth + mRectanglePadding,
                        tmp_currentRect.bottom)


            }
            // endregion

            matchesDrawn = true
        }
        // endregion

        // Если есть матчи, то рисуем (Соединяем) линию до текущего прямоугольника
        if (prevPoint != null && matchesDrawn) {
            // Draws a vertical line at the parent's connector x, from the parent's midline to this
            // row's midline.
            mPaint.color = mConnectorColor
            canvas.drawLine(
                    // X,Y
                    prevPoint.x,
                    prevPoint.y,
                    // X,Y
                    prevPoint.x,
                    tmp_currentRect.top + tmp_currentRect.height() / 2,
                    mPaint)
            // Draws a horizontal line from that x to the region's left edge, which is the left
            // side of this row's first box.
            canvas.drawLine(
                    // X,Y
                    prevPoint.x - mPaint.strokeWidth / 2,
                    tmp_currentRect.top + tmp_currentRect.height() / 2,
                    // X,Y
                    drawableRegion.left,
                    tmp_currentRect.top + tmp_currentRect.height() / 2,
                    mPaint)
        }

        // region Если все шли удачно, то рисуем прямоугольники допираем до угла и идем рисовать левому узлу и правому узлу

        val p: PointF?
        if (matchesDrawn) {
            // The child connector point is the middle of the gap right after the last box, at the
            // row's vertical center.
            p = PointF(tmp_currentRect.right + mRectanglePadding / 2, tmp_currentRect.top + tmp_currentRect.height() / 2)
        } else {
            p = null
        }

        // Region для левого узлы
        var r = RectF(
                if (matchesDrawn) tmp_currentRect.right + mRectanglePadding else tmp_currentRect.left,
                drawableRegion.top,
                drawableRegion.width(),
                drawableRegion.top + drawableRegion.height() / 2)
        // If nothing was drawn, the children start at this node's own left edge, so an empty node
        // takes up no column.
        drawNodes(node.left, canvas, r, p)

        // Region для правого узлы
        r = RectF(
                if (matchesDrawn) tmp_currentRect.right + mRectanglePadding else tmp_currentRect.left,
                (drawableRegion.top + drawableRegion.height() / 2),
                drawableRegion.width(),
                drawableRegion.top + drawableRegion.height())
        // The right child takes the lower half of the region and uses the same connector point as
        // the left child.
        drawNodes(node.right, canvas, r, p)
        // endregion
    }

    // endregion

    // region Указываем ширину

    protected fun computeMaximumArrayTeamTextWidth(node: MatchesBinaryNode): Float {
        val left = node.left
        val right = node.right
        val leftLength = if (left == null) 0f else computeMaximumArrayTeamTextWidth(left)
        val rightLength = if (right == null) 0f else computeMaximumArrayTeamTextWidth(right)

        var myLength = 0f
        for (playoff in node.value) {
            val height: Float
            if (playoff != null && playoff !is MatchNull) {
                var team1Length = 0f
                // The raw score is measured here, including -1, while drawRectangle shows "?" for
                // -1.
                team1Length = mPaint.measureText("${playoff.team1?.name ?: ""} ${playoff.team1Score}")

                var team2Length = 0f
                team2Length = mPaint.measureText("${playoff.team2?.name ?: ""} ${playoff.team2Score}")

                val timeLength = mPaint.measureText("${getTitle(playoff)}")

                height = Math.max(Math.max(team1Length, team2Length), timeLength)
            } else {
                height = 0f
            }
            if (height > myLength) {
                myLength = height
            }
        }
        // The maximum over this node's row and both subtrees, so every column uses one common box
        // width.
        return Math.max(myLength, Math.max(leftLength, rightLength))
    }

    /**
     * Header text for a match. It must match the string drawRectangle draws so that reshape's
     * width fits it.
     */
    private fun getTitle(m: Match): String {
        return "${m.name}, ${m.day} ИД"
    }

    // endregion

}
