/*
 * Extension functions that mostly forward View animation calls to AnimationUtils, passing the
 * receiver as the target along with default durations. A few helpers do their own work instead:
 * they clear the background tint, run a callback over a ViewGroup's children, make a click
 * listener wait for the press animation, and fade in items added to a RecyclerView.
 */
package ru.cydatra.android.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Расширения для View анимаций
 */

// Анимации для кнопок
fun View.animatePress(onComplete: (() -> Unit)? = null) {
    AnimationUtils.animateButtonPress(this, onComplete)
}

// Анимации для появления/исчезновения
fun View.fadeIn(duration: Long = 300, onComplete: (() -> Unit)? = null) {
    AnimationUtils.fadeIn(this, duration, onComplete)
}

fun View.fadeOut(duration: Long = 200, onComplete: (() -> Unit)? = null) {
    AnimationUtils.fadeOut(this, duration, onComplete)
}

// Анимации для слайдов
fun View.slideInFromBottom(duration: Long = 300, onComplete: (() -> Unit)? = null) {
    AnimationUtils.slideInFromBottom(this, duration, onComplete)
}

fun View.slideInFromRight(duration: Long = 300, onComplete: (() -> Unit)? = null) {
    AnimationUtils.slideInFromRight(this, duration, onComplete)
}

// Анимации для эффектов
fun View.pulse(duration: Long = 1000, repeatCount: Int = -1) {
    AnimationUtils.pulse(this, duration, repeatCount)
}

fun View.shake(onComplete: (() -> Unit)? = null) {
    AnimationUtils.shake(this, onComplete)
}

fun View.scaleWithBounce(scale: Float = 1.1f, duration: Long = 300, onComplete: (() -> Unit)? = null) {
    AnimationUtils.scaleWithBounce(this, scale, duration, onComplete)
}

/**
 * Расширения для XML-анимаций
 */
fun View.setRippleEffect() {
    // Сбрасывает tint фона, чтобы ripple из XML отображался как есть
    ViewCompat.setBackgroundTintList(this, null)
}

/**
 * Анимации для дочерних элементов ViewGroup
 */
fun ViewGroup.animateChildren(delay: Long = 50, animation: (View, Int) -> Unit) {
    // Calls animation once for each child in index order starting at 0, so the caller can use the
    // index to stagger effects; an empty group makes no calls.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        animation(child, i)
    }
}

fun View.animateListItem(position: Int, delay: Long = 50) {
    AnimationUtils.animateListItem(this, position, delay)
}

/**
 * Integration helper для клика с анимацией
 */
fun View.setOnClickListenerWithAnimation(listener: (View) -> Unit) {
    // The listener is passed as the completion callback of animatePress, so it runs when
    // AnimationUtils invokes that callback rather than directly on tap, and it receives the
    // clicked view.
    setOnClickListener { 
        it.animatePress {
            listener(it)
        }
    }
}

/**
 * Анимации для RecyclerView
 */
fun RecyclerView.setFadeInAnimator() {
    // Assigning itemAnimator replaces whatever animator the RecyclerView had before.
    itemAnimator = object : DefaultItemAnimator() {
        init { addDuration = 300 }

        override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
            // Alpha is reset to 0 so the 300 ms fade always starts from fully transparent, even
            // for a recycled view left at another alpha.
            holder.itemView.alpha = 0f
            holder.itemView.animate().alpha(1f).setDuration(300).start()
            // Returning the superclass result keeps DefaultItemAnimator's own pending-add
            // bookkeeping in charge of when the add is reported finished.
            return super.animateAdd(holder)
        }
    }
}
