/*
 * Stateless helpers that animate a View's scale, alpha, translation or rotation, through either
 * ViewCompat property chains or ObjectAnimator by property name. Entry animations first force
 * their start state (transparent, offset, visible) and then animate to rest. Two-phase effects
 * start the second animation from the first one's end action, so onComplete fires only after both.
 * No animator is returned, so callers cannot cancel pulse or rotate directly.
 */
package ru.cydatra.android.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.core.view.ViewCompat

/**
 * Animation utilities used throughout the app
 */
object AnimationUtils {

	/**
	 * Animate button press with scale and bounce effect
	 */
	fun animateButtonPress(view: View, onComplete: (() -> Unit)? = null) {
		// Shrinks to 0.95 over 100 ms, then overshoots back to 1 over another 100 ms, so
		// onComplete runs about 200 ms after the call.
		ViewCompat.animate(view)
			.scaleX(0.95f)
			.scaleY(0.95f)
			.setDuration(100)
			.setInterpolator(DecelerateInterpolator())
			.withEndAction {
				ViewCompat.animate(view)
					.scaleX(1f)
					.scaleY(1f)
					.setDuration(100)
					.setInterpolator(OvershootInterpolator())
					.withEndAction { onComplete?.invoke() }
					.start()
			}
			.start()
	}

	/**
	 * Animate view fade in
	 */
	fun fadeIn(view: View, duration: Long = 300, onComplete: (() -> Unit)? = null) {
		// Alpha is zeroed before the view becomes visible, so it never shows at full opacity for a
		// frame.
		view.alpha = 0f
		view.visibility = View.VISIBLE
		ViewCompat.animate(view)
			.alpha(1f)
			.setDuration(duration)
			.setInterpolator(DecelerateInterpolator())
			.withEndAction { onComplete?.invoke() }
			.start()
	}

	/**
	 * Animate view fade out
	 */
	fun fadeOut(view: View, duration: Long = 200, onComplete: (() -> Unit)? = null) {
		// The view stays laid out while it fades and becomes GONE only at the end, before
		// onComplete.
		ViewCompat.animate(view)
			.alpha(0f)
			.setDuration(duration)
			.setInterpolator(AccelerateDecelerateInterpolator())
			.withEndAction {
				view.visibility = View.GONE
				onComplete?.invoke()
			}
			.start()
	}

	/**
	 * Animate view slide in from bottom
	 */
	fun slideInFromBottom(view: View, duration: Long = 300, onComplete: (() -> Unit)? = null) {
		// The view starts offset by its own height. If it has not been measured yet, height is 0
		// and it only fades in.
		view.translationY = view.height.toFloat()
		view.alpha = 0f
		view.visibility = View.VISIBLE

		ViewCompat.animate(view)
			.translationY(0f)
			.alpha(1f)
			.setDuration(duration)
			.setInterpolator(DecelerateInterpolator())
			.withEndAction { onComplete?.invoke() }
			.start()
	}

	/**
	 * Animate view slide in from right
	 */
	fun slideInFromRight(view: View, duration: Long = 300, onComplete: (() -> Unit)? = null) {
		// Same as the bottom slide, but offset by width. An unmeasured view only fades.
		view.translationX = view.width.toFloat()
		view.alpha = 0f
		view.visibility = View.VISIBLE

		ViewCompat.animate(view)
			.translationX(0f)
			.alpha(1f)
			.setDuration(duration)
			.setInterpolator(DecelerateInterpolator())
			.withEndAction { onComplete?.invoke() }
			.start()
	}

	/**
	 * Pulse animation
	 */
	fun pulse(view: View, duration: Long = 1000, repeatCount: Int = -1) {
		// Each cycle goes 1 → 0.5 → 1. The default -1 equals ValueAnimator.INFINITE, so it runs
		// until cancelled, and REVERSE replays the symmetric keyframes unchanged.
		val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f, 1f)
		animator.duration = duration
		animator.repeatCount = repeatCount
		animator.repeatMode = ValueAnimator.REVERSE
		animator.start()
	}

	/**
	 * Shake animation
	 */
	fun shake(view: View, onComplete: (() -> Unit)? = null) {
		// Pixel offsets shrink from 25 to 15 to 6 and end at 0 over 500 ms, so the view returns to
		// its rest position.
		val animator = ObjectAnimator.ofFloat(
			view, "translationX",
			0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
		)
		animator.duration = 500
		animator.interpolator = DecelerateInterpolator()
		animator.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				onComplete?.invoke()
			}
		})
		animator.start()
	}

	/**
	 * Scale animation with bounce
	 */
	fun scaleWithBounce(view: View, scale: Float = 1.1f, duration: Long = 300, onComplete: (() -> Unit)? = null) {
		// Grows to scale, then returns to 1 over the same duration, taking 2 × duration in total
		// (600 ms by default).
		ViewCompat.animate(view)
			.scaleX(scale)
			.scaleY(scale)
			.setDuration(duration)
			.setInterpolator(OvershootInterpolator())
			.withEndAction {
				ViewCompat.animate(view)
					.scaleX(1f)
					.scaleY(1f)
					.setDuration(duration)
					.setInterpolator(DecelerateInterpolator())
					.withEndAction { onComplete?.invoke() }
					.start()
			}
			.start()
	}

	/**
	 * Rotate animation
	 */
	fun rotate(view: View, duration: Long = 1000, repeatCount: Int = -1) {
		// Each turn restarts at 0. This is seamless because 0° and 360° look the same, but the
		// default interpolator eases every turn.
		val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f)
		animator.duration = duration
		animator.repeatCount = repeatCount
		animator.start()
	}

	/**
	 * Stagger animation for list items
	 */
	fun animateListItem(view: View, position: Int, delay: Long = 50) {
		view.alpha = 0f
		view.translationY = 50f

		// The delay grows linearly with position, so position 4 with the default 50 ms starts
		// after 200 ms.
		ViewCompat.animate(view)
			.alpha(1f)
			.translationY(0f)
			.setDuration(300)
			.setStartDelay(position * delay)
			.setInterpolator(DecelerateInterpolator())
			.start()
	}
}
