/*
 * Lets the user arrange eleven player shirts inside this fragment's root layout and stores each
 * shirt's place in a fixed 600x450 field coordinate system through the parent activity. Subclasses
 * decide which stored set of positions is read and written, and every access goes through
 * getPosition and setPosition. After onStart or loadPlayerViews, the next global layout measures
 * the root, derives shirt size and scale factors, and rebuilds the shirts. Touches start with a
 * shirt's DOWN and continue in the root listener, which drags the shirt, converts pixels to field
 * units and updates two alternating tooltips. A long press without dragging opens a dialog for
 * typing exact coordinates instead.
 */
package ru.cydatra.android.presentation.view.composition

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.text.InputFilter
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import android.graphics.PointF

import kotlin.math.abs

import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.model.Point
import ru.cydatra.android.views.ShirtView

/**
 * Acts as its own shirt touch listener and layout listener; the nested subclasses supply only
 * where positions are stored.
 */
@Suppress("DEPRECATION")
abstract class PositioningFragment : Fragment(), View.OnTouchListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    // ====================
    // РЕЖИМЫ РАСПОЛОЖЕНИЯ

    class Defense: PositioningFragment() {
        /**
         * Writes to the parent's defensive set; mParent is assigned in onCreateView, so this must
         * not run before the view exists.
         */
        override fun setPosition(index: Int, point: Point?) {
            mParent!!.setPositionDefense(index, point)
        }
        override fun getPosition(index: Int): Point? {
            return mParent!!.getPositionDefense(index)
        }
    }

    /**
     * Same as Defense but reads and writes the attacking set of positions.
     */
    class Attack: PositioningFragment() {
        override fun setPosition(index: Int, point: Point?) {
            mParent!!.setPositionAttack(index, point)
        }
        override fun getPosition(index: Int): Point? {
            return mParent!!.getPositionAttack(index)
        }
    }

    // =======================
    // АБСТРАКТНЫЕ МЕТОДЫ ДЛЯ ДОЧЕРНИХ КЛАССОВ

    protected abstract fun getPosition(index: Int) : Point?
    protected abstract fun setPosition(index: Int, point: Point?)

    // ========
    // ВЬЮХИ

    private var qw = 0F // Коэффициент позиции X
    /**
     * Together with qw above, pixels per field unit, set in onGlobalLayout as width/600 and
     * height/450; for a root 1200 px wide, qw = 2, so field x = 160 is centred at pixel 320.
     */
    private var qh = 0F // Коэффициент - позиции Y

    /**
     * Set by onStart and loadPlayerViews and cleared after one rebuild, so onGlobalLayout, which
     * runs on every layout pass, recreates the shirts only once per request.
     */
    private var loadViews = false // Флаг загрузки вьюх
    /**
     * Side of each square shirt in pixels; also the margin that drag and placement use to keep a
     * whole shirt inside the root.
     */
    private var view_size = 0 // Размер вьюхи

    /**
     * The index in this list is the player index passed to getPosition, setPosition and mParent.
     */
    private var imageViews: ArrayList<ShirtView>? = null // Массив вьюх игроков

    // ================
    // РАЗМЕТКА

    private var rootView: RelativeLayout? = null
    /**
     * Cast from the activity in onCreateView, so the host must implement IPosition; all storage
     * and player lookups go through it.
     */
    protected var mParent: IPosition? = null

    // ============================================================
    // А ТУТ МЫ ДЕРЖИМ НУЖНЫЕ ТУЛТИПЫ

    private var tooltip: TextView? = null
    /**
     * Both tooltips hold the same text; tooltip refers to whichever one is currently in use,
     * starting with the bottom one.
     */
    private var tooltipBottom: TextView? = null
    private var tooltipTop: TextView? = null

    // Если палец попал на видимый тултип - переключаем его на другой край
    private fun switchTooltips(x: Float, y: Float) {
        // Compares the touch point with the active tooltip's edges; a finger moving under it flips
        // display to the opposite tooltip and copies the text across, and outside those bounds
        // nothing changes.
        val top = tooltip!!.top
        val left = tooltip!!.left
        val right = tooltip!!.right
        val bottom = tooltip!!.bottom
        if ((x > left && x < right) && (y > top && y < bottom)) {
            when {
                tooltip === tooltipTop -> {
                    tooltipBottom?.text = tooltipTop?.text
                    tooltipTop?.visibility = View.INVISIBLE
                    tooltipTop?.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            android.R.anim.fade_out
                        )
                    )
                    tooltipBottom?.visibility = View.VISIBLE
                    tooltipBottom?.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            android.R.anim.fade_in
                        )
                    )
                    // From here on, release and long-press handling hide the bottom tooltip.
                    tooltip = tooltipBottom
                }
                tooltip === tooltipBottom -> {
                    tooltipTop?.text = tooltipBottom?.text
                    tooltipBottom?.visibility = View.INVISIBLE
                    tooltipBottom?.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            android.R.anim.fade_out
                        )
                    )
                    tooltipTop?.visibility = View.VISIBLE
                    tooltipTop?.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            android.R.anim.fade_in
                        )
                    )
                    tooltip = tooltipTop
                }
            }
        }
    }

    // =====================
    // ПЕРЕМЕШАЕМ - ПЕРЕТАСКИВАЕМ

    private var touchFlag = false
    /**
     * touchFlag means a shirt got DOWN and the root listener should handle MOVE and UP; moveFlag
     * means the finger crossed moveThreshold, which turns the press into a drag and blocks the
     * long-press dialog.
     */
    private var moveFlag = false

    // ===
    // ПАРАМЕТРЫ ПЕРЕТАСКИВАНИЯ

    private var moveThreshold = 0F
    /**
     * The shirt under the finger; while it is non-null, other shirts ignore new touches.
     */
    private var selected_item: View? = null
    /**
     * Grab point inside the shirt at DOWN, subtracted during a drag so the shirt keeps that point
     * under the finger.
     */
    private lateinit var offset: PointF
    /**
     * Screen position at DOWN; raw coordinates keep the threshold independent of the moving shirt.
     */
    private lateinit var startPoint: PointF

    // ===
    // ДЕТЕКТОР

    private lateinit var gestureDetector: GestureDetector

    // ===============================
    // СОЗДАЕМ РАЗМЕТКУ
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without a live activity the fragment falls back to the base view, and none of the
        // listeners or lateinit fields are set up.
        if (activity != null && !requireActivity().isFinishing) {
            rootView = inflater.inflate(R.layout.fragment_positioning, null) as RelativeLayout
            tooltipBottom = rootView!!.findViewById(R.id.textView1)
            tooltipTop = rootView!!.findViewById(R.id.textView2)
            tooltip = tooltipBottom

            // ===
            // Добавляем слушатель

            mParent = requireActivity() as IPosition
            // onStart removes and re-adds this listener, so registering here does not leave two
            // registrations once started.
            rootView!!.viewTreeObserver.addOnGlobalLayoutListener(this)

            // ===
            // ТАПНУЛИ

            rootView!!.setOnTouchListener(object : View.OnTouchListener {
                // Acts only after a shirt's DOWN set touchFlag, and returns true for every event
                // so the root keeps receiving the rest of the gesture.
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (touchFlag) {
                        when (event.actionMasked) {
                            MotionEvent.ACTION_MOVE -> {

                                if (moveFlag) {
                                    // Looking the index up again skips the update with -1 if the
                                    // held view is not in the current list.
                                    val i = imageViews!!.indexOf(selected_item)
                                    if (i != -1) {
                                        // Subtracting the grab offset turns the finger position
                                        // into the shirt's top-left corner in root pixels.
                                        var x = event.x - offset.x
                                        var y = event.y - offset.y

                                        // ===
                                        // Чтобы не вылезала за границы фоновой вьюхи

                                        if (x < 0) {
                                            // Clamps to 0..width-view_size; for a root 1000 px
                                            // wide and view_size 75, x = 980 becomes 925 so the
                                            // shirt stays fully visible.
                                            x = 0F
                                        } else if (x > requireView().width - view_size) {
                                            x = (requireView().width - view_size).toFloat()
                                        }

                                        if (y < 0) {
                                            y = 0F
                                        } else if (y > requireView().height - view_size) {
                                            y = (requireView().height - view_size).toFloat()
                                        }

                                        // ===
                                        // ТУТ НАЧИНАЮ ТАЩЕТЬ

                                        val lp: ViewGroup.LayoutParams =
                                            ViewGroup.MarginLayoutParams(view_size, view_size)
                                        val mlp: RelativeLayout.LayoutParams?

                                        mlp = RelativeLayout.LayoutParams(lp)
                                        // Only left and top margins are set, which places the
                                        // shirt at an absolute spot in the RelativeLayout.
                                        mlp.setMargins(x.toInt(), y.toInt(), 0, 0)

                                        selected_item!!.layoutParams = mlp

                                        // ===
                                        // А ТУТ ИЗМЕНЯЕМ ПОЗИЦИЮ В КООРДИНАТАХ ПОЛЯ 600x450
                                        var cydatra_x = ((event.x - offset.x + view_size / 2f) / qw).toInt()
                                        var cydatra_y = ((event.y - offset.y + view_size / 2f) / qh).toInt()
                                        // Both values above take the shirt's centre, top-left plus
                                        // half its size, divided by pixels per unit; with event.x
                                        // 300, offset.x 20, view_size 80 and qw 2, x = (300 - 20 +
                                        // 40) / 2 = 160. They use the unclamped finger position,
                                        // hence this separate clamp to 600 and 450.
                                        cydatra_x = when {
                                            cydatra_x < 0 -> 0
                                            cydatra_x > 600 -> 600
                                            else -> cydatra_x
                                        }
                                        cydatra_y = when {
                                            cydatra_y < 0 -> 0
                                            cydatra_y > 450 -> 450
                                            else -> cydatra_y
                                        }

                                        // Written on every move, so the stored position follows
                                        // the finger continuously rather than only at release.
                                        setPosition(i, Point(cydatra_x, cydatra_y))

                                        // ===
                                        // Теперь обновляем ТУЛТИП изменения

                                        val p = mParent!!.getPosition(i)
                                        // Label shows mParent's getPosition value in brackets and
                                        // the field coordinates; a known player adds its name on a
                                        // line above.
                                        var toolTipText = "[" + p + "] x=" + cydatra_x + ", y=" + cydatra_y
                                        val player = mParent!!.getPlayer(i)
                                        if (player != null)
                                            toolTipText = player.name + "\n" + toolTipText
                                        // Both tooltips then receive the text, so whichever one is
                                        // active after a flip shows the current values.
                                        switchTooltips(event.x, event.y)
                                        tooltipTop!!.text = toolTipText
                                        tooltipBottom!!.text = toolTipText

                                    }
                                }

                                // ===
                                // ПРОВЕРЯЕМ ПОРОГ НАЧАЛА ПЕРЕТАСКИВАНИЯ

                                val differenceX = abs(event.rawX - startPoint.x)
                                // Checked on each move in raw screen pixels; with view_size 75 the
                                // threshold is 12 px, and only once it is crossed does the block
                                // above start moving the shirt on later moves.
                                val differenceY = abs(event.rawY - startPoint.y)
                                if (differenceX > moveThreshold || differenceY > moveThreshold) {
                                    moveFlag = true
                                    // A zero-length alpha animation with fillAfter leaves the
                                    // shirt drawn at 60 % opacity until its animation is cleared
                                    // on release.
                                    val mAlphaAnimation = AlphaAnimation(0.6f, 0.6f)
                                    mAlphaAnimation.duration = 0
                                    mAlphaAnimation.fillAfter = true
                                    selected_item!!.startAnimation(mAlphaAnimation)
                                }

                            }

                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                // Forwarding the lift lets the detector cancel a pending long
                                // press, so a short tap opens no dialog.
                                gestureDetector.onTouchEvent(event)
                                if (selected_item != null) {
                                    // Clearing the animation removes the shake or the 60 % alpha
                                    // applied during the touch.
                                    selected_item!!.animation = null
                                    selected_item = null
                                }
                                if (tooltip!!.visibility == View.VISIBLE) {
                                    tooltip!!.visibility = View.INVISIBLE
                                    tooltip!!.startAnimation(
                                        AnimationUtils.loadAnimation(
                                            requireActivity(),
                                            android.R.anim.fade_out
                                        )
                                    )
                                }
                                touchFlag = false
                                // Paging was turned off at DOWN so drags move the shirt instead of
                                // the pager.
                                mParent!!.setViewPagerEnabled(true)
                            }

                        }
                    }
                    return true
                }
            })

            // ===
            // ТУТ ПРЯМ СМОТРИМ НА ДОЛГОЕ НАЖАТИЕ

            offset = PointF()
            startPoint = PointF()
            // Only onLongPress is overridden; other gestures have no effect.
            gestureDetector = GestureDetector(
                requireActivity(),
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(event: MotionEvent) {
                        // A long press counts only if no drag started and the fragment is visible;
                        // it then ends the touch the way a release would, so the root listener
                        // ignores the rest of the gesture.
                        if (!moveFlag && isVisible) {
                            val vibe =
                                requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            // Short 50 ms buzz confirms the long press.
                            vibe.vibrate(50)
                            if (tooltip!!.visibility == View.VISIBLE) {
                                tooltip!!.visibility = View.INVISIBLE
                                tooltip!!.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        requireActivity(),
                                        android.R.anim.fade_out
                                    )
                                )
                            }
                            if (selected_item != null) {
                                // Opened before selected_item is cleared, because the dialog looks
                                // the index up from this view.
                                showSelectPositionDialog(selected_item!!)
                                selected_item!!.animation = null
                            }
                            mParent!!.setViewPagerEnabled(true)
                            touchFlag = false
                            selected_item = null
                        }
                    }
                })
            return rootView
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Removing first keeps exactly one registration whether onStart follows onCreateView's own
        // add or repeats after onStop.
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        // Forces a rebuild on the next layout, so shirts reflect positions and players that may
        // have changed while stopped.
        loadViews = true
    }

    override fun onStop() {
        // Detached while stopped so layout passes of a hidden fragment do not rebuild shirts.
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        super.onStop()
    }

    // =============
    // TOUCH VIEW
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The first shirt also gets no tooltip, no threshold start point and no long-press dialog.
        if (imageViews!!.indexOf(v) != 0) { // Первая вьюха вратаря - не дам двигать
            // Ignores a second finger on another shirt while one is held.
            if (selected_item != null) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    selected_item = v
                    touchFlag = true
                    moveFlag = false
                    // event.x and event.y are relative to the shirt here, which makes them the
                    // grab point inside it.
                    offset.x = event.x
                    offset.y = event.y
                    startPoint.x = event.rawX
                    startPoint.y = event.rawY
                    val mAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.shakin)
                    selected_item!!.startAnimation(mAnimation)
                    // Paging stays off until a release, a cancel or a long press turns it back on.
                    mParent!!.setViewPagerEnabled(false)
                    tooltip!!.visibility = View.VISIBLE
                    tooltip!!.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            android.R.anim.fade_in
                        )
                    )

                    // ===
                    // А ТУТ УСТАНАВЛИВАЕТСЯ ТУЛТИП ПОСЛЕ АНИМ

                    val i = imageViews!!.indexOf(selected_item)
                    // Requires a stored position for index i; a null one throws at the !! below.
                    val p = mParent!!.getPosition(i)
                    val x = getPosition(i)!!.x
                    val y = getPosition(i)!!.y
                    var toolTipText = "[" + p + "] x=" + x + ", y=" + y
                    val player = mParent!!.getPlayer(i)
                    if (player != null)
                        toolTipText = player.name + "\n" + toolTipText
                    tooltipTop!!.text = toolTipText
                    tooltipBottom!!.text = toolTipText
                }

                // Handles a lift delivered to the shirt itself with the same steps as the root
                // listener's release branch.
                MotionEvent.ACTION_UP -> {
                    if (selected_item != null) {
                        selected_item?.animation = null
                        selected_item = null
                    }
                    if (tooltip!!.visibility == View.VISIBLE) {
                        tooltip!!.visibility = View.INVISIBLE
                        tooltip!!.startAnimation(
                            AnimationUtils.loadAnimation(
                                requireActivity(),
                                android.R.anim.fade_out
                            )
                        )
                    }
                    touchFlag = false
                    mParent!!.setViewPagerEnabled(true)
                }
            }
            // The detector gets the DOWN here and the lift from the root listener; later moves
            // handled by the root never cancel its long-press timer, so onLongPress checks
            // moveFlag instead.
            gestureDetector.onTouchEvent(event)
        }
        // Not consuming the event is what lets the rest of the gesture reach the root listener
        // above.
        return false
    }

    // =======================
    // ЗАГРУЖАЕМ НАШИ ВЬЮХИ

    override fun onGlobalLayout() {
        if (loadViews) {
            // Everything below derives from the root's current size, so a rebuild after a size
            // change rescales both shirts and positions.
            val myWidth = rootView!!.width
            val myHeight = rootView!!.height
            val dm = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(dm)
            // One eighth of the root height, capped at 1.2 cm; height 900 gives 112 px, which at
            // ydpi 160 is about 1.78 cm, so it drops to 160 * 1.2 / 2.54, about 75 px.
            view_size = (myHeight / 8f).toInt()
            // Не больше 1.2 см по высоте
            if (view_size / dm.ydpi * 2.54 > 1.2) {
                view_size = (dm.ydpi * 1.2 / 2.54).toInt()
            }
            // Integer division happens first: 75 / 6 = 12, so the threshold is 12 px.
            moveThreshold = (view_size / 6).toFloat()
            // The 600 by 450 field is stretched to fill the root, so qw and qh differ when the
            // root is not 4:3.
            qw = myWidth / 600f
            qh = myHeight / 450f
            // ===
            // Удалем старые вьюхи

            if (imageViews != null) {
                // Old shirts are removed before the list is replaced; otherwise each rebuild would
                // stack another eleven views.
                for (iv in imageViews!!) {
                    rootView!!.removeView(iv)
                }
            }
            // ===
            // ИНИЦИАЛИЗИРУЕМ МАССИВ НАШИХ ВЬЮОК - 11 ШТУК

            imageViews = ArrayList(11)
            // Exactly eleven shirts, indices 0 to 10, each requiring a non-null stored position.
            for (i in 0..10) {

                imageViews!!.add(ShirtView(requireActivity()))

                // ===
                // Передаём во вьюху игрока

                imageViews!![i].setPlayer(mParent!!.getPlayer(i))

                // ===
                // Ставим вьюху на её позицию

                val x = getPosition(i)!!.x
                val y = getPosition(i)!!.y
                // Placed before addView, so the params set here are the ones the root uses when
                // adding the shirt.
                setViewPosition(x, y, i)

                // ===
                // Добавляем тач и добавляем их в нашу разметку

                imageViews!![i].setOnTouchListener(this)
                rootView!!.addView(imageViews!![i])
            }
            // Shirts are added after the tooltips, so the tooltips are raised again to draw above
            // them.
            tooltipTop!!.bringToFront()
            tooltipBottom!!.bringToFront()
            // Cleared only after the adds, so the layout pass they trigger does not rebuild again.
            loadViews = false
        }
    }

    // ==========================================
    // Диалог с выбором позиций при долгом нажатии

    private fun showSelectPositionDialog(v: View) {
        val i = imageViews!!.indexOf(v)

        // A view not in the current list opens nothing.
        if (i == -1) return

        if (!requireActivity().isFinishing && !isDetached) {
            showPositioningDialog(i)
        }
    }

    // ===========================================================
    // Принудительно перезагружаем вьюхи при следующей разметке

    fun loadPlayerViews() {
        // Only sets the flag; the rebuild waits for the next global layout, which this call does
        // not request.
        loadViews = true
    }

    // ===========================================================
    // Позиция вьюхи по координатам поля - в пределах разметки

    protected fun setViewPosition(cydatra_x: Int, cydatra_y: Int, index: Int) {
        // Field units times pixels per unit give the centre, minus half the shirt for the top-left
        // margin; with qw 2 and view_size 80, x = 160 gives 280, the inverse of the drag
        // conversion.
        var x = (cydatra_x * qw - view_size / 2f).toInt()
        var y = (cydatra_y * qh - view_size / 2f).toInt()
        // Reuses existing params when present; a newly created shirt has none, so square params of
        // view_size are made.
        var lp: RelativeLayout.LayoutParams? =
            imageViews!![index].layoutParams as RelativeLayout.LayoutParams?
        if (lp == null) lp = RelativeLayout.LayoutParams(
            ViewGroup.MarginLayoutParams(
                view_size,
                view_size
            )
        )
        // Same clamping as during a drag, keeping the whole shirt inside the root.
        when {
            x < 0 -> {
                x = 0
            }
            x > rootView!!.width - view_size -> {
                x = rootView!!.width - view_size
            }
        }
        when {
            y < 0 -> {
                y = 0
            }
            y > rootView!!.height - view_size -> {
                y = rootView!!.height - view_size
            }
        }
        lp.setMargins(x, y, 0, 0)
        // Reassigning the params makes the shirt lay out again at the new margins.
        imageViews!![index].layoutParams = lp
    }

    protected fun updateViewPosition(index: Int) {
        // Moves a shirt to its stored position, as after the dialog saves one.
        val x = getPosition(index)!!.x
        val y = getPosition(index)!!.y
        setViewPosition(x, y, index)
    }

    // ===========================
    // Диалог точного позиционирования

    private fun showPositioningDialog(i: Int) {
        // Requires a stored position, since p!! below throws on null.
        val p = getPosition(i)
        val player = mParent!!.getPlayer(i)

        // A null player gives an empty title; the drag and long-press paths above allow a null
        // player.
        val title = player?.header
        val dialogLayout = requireActivity().layoutInflater.inflate(
            R.layout.dialog_precision_position, null
        )
        val etX = dialogLayout.findViewById<View>(R.id.etX) as EditText
        val etY = dialogLayout.findViewById<View>(R.id.etY) as EditText
        etX.setText(p!!.x.toString())
        // Each field accepts only edits that leave a number in its range: 0..600 for x, 0..450 for
        // y.
        etX.filters = arrayOf<InputFilter>(
            InputFilterMinMax(
                0,
                600
            )
        )
        etY.setText(p.y.toString())
        etY.filters = arrayOf<InputFilter>(
            InputFilterMinMax(
                0,
                450
            )
        )
        val activity = requireActivity() as CydatraActivity
        activity.showYesNoViewDialog(title, dialogLayout, null)
        // Fetched after the dialog is shown; this handler closes the dialog only after a
        // successful save.
        val positiveButton = activity.blurredDialog?.getButtonPositive()
        positiveButton?.setOnClickListener(View.OnClickListener {
            try {
                // Text the filter still allows, such as an empty field or a lone "-", fails to
                // parse; the click is then ignored and the dialog stays open.
                val x = etX.text.toString().toInt()
                val y = etY.text.toString().toInt()
                setPosition(i, Point(x, y))
                updateViewPosition(i)
                (requireActivity() as CydatraActivity).dismissDialog()
            } catch (ignore: NumberFormatException) { }
        })
    }

    // ===========================
    // Пропускает ввод, только если число попадает в диапазон

    private class InputFilterMinMax(private val min: Int, private val max: Int) : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Builds the text as it would read after the edit: the part before dstart, the typed
            // slice, then the part after dend. Typing 7 after 45 gives 457, accepted for 0..600;
            // another 7 gives 4577, rejected.
            val result = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)
            // A lone minus is let through as the start of a number; the range check decides the
            // rest.
            if (result == "-") return null
            try {
                val input = result.toInt()
                if (isInRange(min, max, input)) return null
            } catch (ignore: NumberFormatException) { }
            // Returning an empty string drops the typed characters, while null accepts them
            // unchanged.
            return ""
        }

        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            // Accepts bounds in either order, so (600, 0) checks the same range as (0, 600).
            return if (b > a) c in a..b else c in b..a
        }
    }
}
