package ru.cydatra.android.club

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** A drag along [view] from [fromX] to [toX] at half its height. */
internal fun drag(view: View, fromX: Float, toX: Float) {
    val t = SystemClock.uptimeMillis()
    val y = view.height / 2f
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0))
}
