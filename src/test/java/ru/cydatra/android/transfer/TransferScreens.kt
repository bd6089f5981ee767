package ru.cydatra.android.transfer

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.cydatra.android.allViews

/** Every shown view of type [T] under [root], in layout order. */
internal inline fun <reified T : View> shown(root: View): List<T> = shownViews(root).filterIsInstance<T>()

/** Every shown view under [root], in layout order. */
internal fun shownViews(root: View): List<View> = allViews(root).filter { it.isShown }

internal inline fun <reified T : View> shown(activity: Activity): List<T> = shown(activity.window.decorView)

/** The list [activity] shows (the one recycler view of its screen). */
internal fun list(activity: Activity): RecyclerView = shown<RecyclerView>(activity).single()

/** [value] with one decimal, as the screens print it in the device's locale. */
internal fun oneDecimal(value: Double): String = String.format("%.1f", value)

/** A price with grouped thousands and a dollar sign, as the history parsers print it in the device's locale. */
internal fun dollars(value: Long): String = String.format("%,d$", value)
