package ru.cydatra.android.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import ru.cydatra.android.R

/**
 * Extension functions for activity transitions
 */

/**
 * Start activity with shared element transition
 */
fun Activity.startActivityWithTransition(
	intent: Intent,
	vararg sharedElements: Pair<View, String>
) {
	// Each pair's string must match the transition name of the matching view in the started
	// activity.
	val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
		this,
		*sharedElements
	)
	startActivity(intent, options.toBundle())
}

/**
 * Start activity with fade transition
 */
fun Activity.startActivityWithFade(intent: Intent) {
	startActivity(intent)
	// overridePendingTransition only takes effect right after startActivity or finish, so it must
	// follow them.
	overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
}

/**
 * Start activity with slide transition
 */
fun Activity.startActivityWithSlide(intent: Intent) {
	startActivity(intent)
	// Mixes the app's slide-in with the platform fade_out.
	overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
}

/**
 * Finish activity with fade transition
 */
fun Activity.finishWithFade() {
	finish()
	overridePendingTransition(android.R.anim.fade_in, R.anim.fade_out)
}

/**
 * Finish activity with slide transition
 */
fun Activity.finishWithSlide() {
	finish()
	overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_right)
}
