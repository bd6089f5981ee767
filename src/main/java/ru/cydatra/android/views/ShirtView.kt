package ru.cydatra.android.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import ru.cydatra.android.R
import ru.cydatra.android.model.player.Player

/**
 * A player's shirt on the positioning field: the shirt picture scaled to the view with the
 * player's number on it. An empty slot shows a dimmed shirt without a number.
 */
class ShirtView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var player: Player? = null

    private val shirt: Drawable? = ContextCompat.getDrawable(context, R.drawable.shirt)

    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    fun setPlayer(player: Player?) {
        this.player = player
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        shirt?.let {
            it.setBounds(0, 0, width, height)
            it.alpha = if (player == null) 100 else 255
            it.draw(canvas)
        }
        val p = player ?: return
        // The number takes a third of the height and is centred vertically on its glyph box.
        numberPaint.textSize = height / 3f
        val y = height / 2f - (numberPaint.descent() + numberPaint.ascent()) / 2f
        canvas.drawText(p.number.toString(), width / 2f, y, numberPaint)
    }
}
