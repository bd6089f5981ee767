/*
 * A header bar text view that draws a back arrow at the left and a menu button at the right, and
 * turns taps on those areas into finishing the host activity or toggling a popup menu. onDraw
 * works out arrowClickRect and menuClickRect from the current size, and onTouchEvent tests touches
 * against them, so neither area responds until the view has been drawn. setMenu stores titles,
 * either as strings or as resource ids, together with listeners at matching indexes; showPopup
 * builds one row per title from them. Bitmaps are decoded in the constructor and in the
 * isGearEnabled setter, and recycled in onDetachedFromWindow.
 */
package ru.cydatra.android.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import java.util.Locale

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R

class HeaderView : AppCompatTextView {


    /**
     * Non-null exactly while a popup built by showPopup is open; showPopup uses it as a toggle.
     */
    private var popupWindow: PopupWindow? = null
    var isBackEnabled = true
    var isGearEnabled = false

        set(value) {
            // The gear bitmap is held only while the flag is true: enabling decodes it once, and
            // disabling recycles it and drops the reference.
            field = value
            if (value && gearIcon == null) {
                gearIcon = BitmapFactory.decodeResource(resources, R.drawable.gear)
            }
            if (!value && gearIcon != null) {
                gearIcon?.recycle()
                gearIcon = null
            }
        }
    /**
     * After either setMenu call exactly one of these two title arrays is non-null, and
     * menuListeners is index-aligned with it.
     */
    private var menuTitlesRes: IntArray? = null
    private var menuTitles: Array<String>? = null
    private var menuListeners: Array<OnClickListener>? = null

    /**
     * One white paint serves the arrow, gear and logo bitmaps and the fallback dots; bitmap
     * filtering matters because each bitmap is scaled into a destination rect.
     */
    private val paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        isDither = true
        color = 0xFFFFFFFF.toInt()
    }
    /**
     * Reused in onDraw as the destination rect for the arrow, then for the gear or logo.
     */
    private val arrowRect = Rect()
    /**
     * Both hit areas stay empty until onDraw fills them, and an empty Rect contains no point.
     */
    private val arrowClickRect = Rect()
    private val menuClickRect = Rect()
    private var arrowLeft: Bitmap? = null
    private var logoIcon: Bitmap? = null
    private var gearIcon: Bitmap? = null
    /**
     * Width in pixels of the right-hand menu area, read from a dimension resource in the
     * constructor.
     */
    private var menuButtonSize = 0

    fun setTextUppercase(text: String?) = super.setText(text?.uppercase(Locale.getDefault()))

    fun setTextNormal(text: String?) = super.setText(text)

    /**
     * Once this runs every bitmap reference is null, so a later onDraw on this instance draws no
     * arrow and falls back to the three dots.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        popupWindow?.dismiss()
        popupWindow = null
        arrowLeft?.recycle()
        arrowLeft = null
        gearIcon?.recycle()
        gearIcon = null
        logoIcon?.recycle()
        logoIcon = null
    }

    /**
     * A touch inside a rect acts at once, and returning false on the down event keeps the rest of
     * that gesture from reaching this view. Each tap therefore acts once, on touch-down. The arrow
     * rect is tested first where the two areas overlap.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        return when {
            arrowClickRect.contains(x, y) -> {
                AndroidUtils.getActivity(context)?.finish()
                false
            }
            menuClickRect.contains(x, y) -> {
                showPopup()
                false
            }
            else -> super.onTouchEvent(event)
        }
    }

    fun setMenu(titles: Array<String>, listeners: Array<OnClickListener>) {
        // Length mismatch throws, which keeps the listener lookup by row index in showPopup in
        // bounds.
        if (titles.size != listeners.size) {
            throw IllegalArgumentException("Titles and listeners arrays must have the same length")
        }

        // Clearing the other form matters because showPopup prefers resource ids over strings.
        menuTitlesRes = null
        menuTitles = titles
        this.menuListeners = listeners
    }

    fun setMenu(titles: IntArray, listeners: Array<OnClickListener>) {
        if (titles.size != listeners.size) {
            throw IllegalArgumentException("Titles and listeners arrays must have the same length")
        }

        menuTitles = null
        menuTitlesRes = titles
        menuListeners = listeners
    }

    private fun isMenuEnabled() = menuTitlesRes != null || menuTitles != null

    private fun showPopup() {
        if (!isMenuEnabled()) return

        // A second tap on the menu area while the popup is open closes it instead of opening
        // another.
        val curPopup = popupWindow
        if (curPopup != null) {
            curPopup.dismiss()
            popupWindow = null
            return
        }

        // Index 1 limits the popup height below, and index 0 is passed as the horizontal drop-down
        // offset.
        val scrDims = AndroidUtils.getScreenDimesions(context, true)

        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.glass_popup_background)
            clipToOutline = true
            // These paddings are raw pixels, not dp.
            setPadding(0, 8, 0, 8)
        }
        val inflater = LayoutInflater.from(context)

        // Преобразуем IntArray в List<String> с локализацией
        val menuTitlesStrings = menuTitlesRes?.map {
            context.getString(it)
        } ?: menuTitles?.toList() ?: return

        val listeners = menuListeners ?: return

        // Each row calls the listener at its own index and then closes the popup.
        menuTitlesStrings.forEachIndexed { index, title ->
            val tv  = inflater.inflate(R.layout.moon_popup_menu_element, root, false) as TextView
            tv.text = title.uppercase(Locale.getDefault())
            tv.setOnClickListener { v ->
                listeners[index]?.onClick(v)
                popupWindow?.dismiss()
                popupWindow = null
            }
            root.addView(tv)
        }

        // Measuring with UNSPECIFIED gives the list's natural height, uncapped by the screen.
        root.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val rootHeight = root.measuredHeight
        val popup =
            when {
                // For example, a header height of 100, a list height of 900 and a limit of 960
                // give 1000 > 960, so the list goes into a scroll view 860 high.
                height+rootHeight > scrDims[1] -> {
                    val scrollView = ScrollView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            scrDims[1] - height
                        )
                        setBackgroundResource(R.drawable.glass_popup_background)
                        clipToOutline = true
                    }

                    // The background and padding move to the scroll view, so they are not drawn
                    // twice or scrolled away with the rows.
                    root.background = null
                    root.setPadding(0, 0, 0, 0)  // Убираем padding
                    scrollView.addView(root, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ))

                    val container = FrameLayout(context).apply {
                        addView(scrollView)
                    }
                    PopupWindow(
                        container,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setBackgroundDrawable(null)  // Фон задан в дочерних View
                    }
                }

                else -> PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setBackgroundDrawable(null)  // Фон задан в дочерних View
                }
            }

        popupWindow = popup
        // The popup anchors below the header, shifted by scrDims[0] horizontally and 8 pixels
        // down.
        popupWindow?.showAsDropDown(this, scrDims[0], 8)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Only vertical padding is set, so the text runs edge to edge and is centred by gravity.
        val paddVert = resources.getDimensionPixelSize(R.dimen.activity_margin)
        setPadding(
            0,
            paddVert,
            0,
            paddVert
        )
        menuButtonSize = resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)

        gravity = Gravity.CENTER
        setTextColor(ContextCompat.getColor(context, R.color.glass_text_primary))
        setTextSize(16f)
        setBackgroundResource(R.drawable.header_modern_background)

        arrowLeft = BitmapFactory.decodeResource(resources, R.drawable.viewpagerindicator_arrow_left)
        logoIcon = BitmapFactory.decodeResource(resources, R.drawable.legion_logo)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = arrowLeft

        // стрелка влево
        if (isBackEnabled && left != null) {

            // With height 100, r is 60; a 40x80 bitmap gives 80/60 ≈ 1.33 and a width of 30. The
            // arrow rect is (25,20,55,80) and the click rect is (0,0,55,100).
            val r = height * 0.6f // Высота стрелки на 60% высоты холста
            val arrowWidthDp = left.width / (left.height / r)
            // Позиционируем стрелку:
            // - Отступ слева 25% высоты холста
            // - По вертикали от 20% до 80% высоты холста
            // - Ширина пропорциональна высоте стрелки
            arrowRect.set(
                (height * 0.25f).toInt(),           // Отступ слева
                (height * 0.20f).toInt(),           // Начало по вертикали (20%)
                (height * 0.25f + arrowWidthDp).toInt(), // Ширина пропорциональна высоте
                (height * 0.80f).toInt()// Высота стрелки
            )
            arrowClickRect.set(
                0,
                0,
                (height * 0.25f + arrowWidthDp).toInt(), // Ширина пропорциональна высоте
                height
            )

            // Рисуем стрелку
            canvas.drawBitmap(left, null, arrowRect, paint)
        }

        // The menu area is the full-height strip menuButtonSize wide at the right edge.
        if (isMenuEnabled()) {
            // кнопка меню: шестерёнка, логотип или три кружочка
            menuClickRect.set(
                width - menuButtonSize ,
                0,
                width,
                height
            )
            val gear = gearIcon
            val logo = logoIcon
            // The gear is a square 60% of the height, starting at the left edge of the menu area.
            if (isGearEnabled && gear != null) {
                arrowRect.set(
                    width - menuButtonSize,
                    (height * 0.2f).toInt(),
                    (width - menuButtonSize + height * 0.6f).toInt(),
                    (height * 0.8f).toInt()
                )
                canvas.drawBitmap(gear, null, arrowRect, paint)

            } else if(logo != null) {

                val r = (height * 0.6f).toInt() // Высота логотипа на 60% высоты холста
                // With width 1000, menuButtonSize 120 and height 100, r is 60 and left is 910. The
                // rect (910,20,970,80) is centred in the 880..1000 menu area.
                val left = (width - menuButtonSize/2 - r/2)
                arrowRect.set(
                    left,           // Отступ слева
                    (height * 0.2f).toInt(),                       // Вертикальное центрирование
                    left + r,           // Ширина равна высоте
                    (height * 0.8f).toInt()            // Высота логотипа
                )

                // Рисуем логотип
                canvas.drawBitmap(logo, null, arrowRect, paint)
            }
            else {
                // With width 1000 and menuButtonSize 96, the dots centre at x 904, 931 and 958 on
                // the vertical middle, each of radius 8.
                canvas.drawCircle(
                    (width - menuButtonSize).toFloat(),
                    height / 2.toFloat(), menuButtonSize / 12.toFloat(), paint
                )
                canvas.drawCircle(
                    width - menuButtonSize / 32.toFloat() * 23, height / 2.toFloat(), menuButtonSize / 12.toFloat(), paint
                )
                canvas.drawCircle(width - menuButtonSize / 16.toFloat() * 7, height / 2.toFloat(), menuButtonSize / 12.toFloat(), paint)
            }
        }
    }
}
