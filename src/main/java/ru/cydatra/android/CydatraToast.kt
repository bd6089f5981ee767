/*
 * Shows a temporary banner over an activity's content view that fades in, stays about five
 * seconds, then fades out and removes itself. show adds the banner root to the content ViewGroup
 * and schedules mHideRunnable on a Handler. The fade-out listener removes the root, hides the
 * container and notifies the OnHideListener. Tapping the envelope icon starts the fade-out at once
 * and forwards the click to the listener set with setOnClickListener.
 */
package ru.cydatra.android

import android.app.Activity
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class CydatraToast {
    companion object {
        /**
         * The fade-out starts 5000 ms after show and lasts 600 ms, so the banner is gone about
         * 5600 ms after show.
         */
        private const val HIDE_DELAY = 5000 //due to HIDE ANIMATION ANIMATION_DURATION is displayed also
        private const val ANIMATION_DURATION = 600
    }

    private lateinit var mToastViewRoot: View

    private lateinit var mActivityContentView: ViewGroup
    private lateinit var mContainer: View

    private lateinit var mFadeInAnimation: AlphaAnimation
    private lateinit var mFadeOutAnimation: AlphaAnimation

    private lateinit var mHandler: Handler

    private var mClickListener: View.OnClickListener? = null
    private var mHideListener: OnHideListener? = null

    constructor(activity: Activity) {
        mActivityContentView =
                (activity.findViewById<View>(android.R.id.content)) as ViewGroup
        // Inflated without a parent so that show can add it to the content view.
        mToastViewRoot = activity.layoutInflater.inflate(R.layout.toast_new_message, null)
        init(mToastViewRoot)
    }

    /**
     * The given view becomes the root that is added and removed; it must contain R.id.container
     * with R.id.icon_envelope, and its context must be an Activity or the cast throws.
     */
    constructor(v: View) {
        mActivityContentView =
                ((v.context as Activity).findViewById<View>(android.R.id.content)) as ViewGroup
        mToastViewRoot = v
        init(v)
    }

    private fun init(v: View) {
        mContainer = v.findViewById(R.id.container)
        mContainer.visibility = View.GONE
        // Property initializers run before either constructor body, so mButtonListener is already
        // set when it is attached here.
        mContainer.findViewById<View>(R.id.icon_envelope)
                .setOnClickListener(mButtonListener)
        mFadeInAnimation =
                AlphaAnimation(0.0f, 1.0f)
        mFadeOutAnimation =
                AlphaAnimation(1.0f, 0.0f)
        mFadeOutAnimation.duration = ANIMATION_DURATION.toLong()
        mFadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                 mActivityContentView.removeView(mToastViewRoot)
                mContainer.visibility = View.GONE
                mHideListener?.let {
                    it.onHide()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
        // Bound to the looper of the constructing thread, which must have one; the delayed hide
        // runs on that thread.
        mHandler = Handler()
    }

    fun show(actionIcon: Int): CydatraToast {
        return show(null, null, actionIcon, null)
    }

    @JvmOverloads
    fun show(
            message: String?,
            actionMessage: String? = null,
            actionIcon: Int = 0,
            token: Parcelable? = null
    ): CydatraToast {
        // The private show is called with immediately set to false, so the fade-in always lasts
        // 600 ms.
        return show(message, actionMessage, false)
    }

    private fun show(message: String?, actionMessage: String?, immediately: Boolean): CydatraToast {
        // addView throws if the root still has a parent, so show must not be called again until
        // the fade-out has removed the root.
        mActivityContentView.addView(mToastViewRoot)
        mContainer.visibility = View.VISIBLE
        if (immediately) {
            mFadeInAnimation.duration = 0
        } else {
            mFadeInAnimation.duration = ANIMATION_DURATION.toLong()
        }
        mContainer.startAnimation(mFadeInAnimation)
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY.toLong())
        return this
    }

    fun setOnClickListener(listener: View.OnClickListener?): CydatraToast {
        mClickListener = listener
        return this
    }

    fun setOnHideListener(listener: OnHideListener?): CydatraToast {
        mHideListener = listener
        return this
    }

    fun clear() {
        mHideRunnable.run()
    }

    private val mHideRunnable = Runnable {
        mContainer.startAnimation(mFadeOutAnimation)
    }

    private val mButtonListener = View.OnClickListener { v ->
        mHideRunnable.run()
        mClickListener?.let {
            it.onClick(v)
            mHandler.removeCallbacks(mHideRunnable)
        }
    }

    interface OnHideListener {
        fun onHide()
    }
}
