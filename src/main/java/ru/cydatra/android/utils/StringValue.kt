/*
 * Holds text as a formatted string resource, a literal, or nothing. asString resolves it, giving
 * "" for Empty or a null context.
 */
package ru.cydatra.android.utils

import android.content.Context
import androidx.annotation.StringRes

sealed class StringValue {

	class StringResource(
		@StringRes val resId: Int,
		vararg val args: Any,
	) : StringValue()

	data class DynamicString(
		val value: String,
	) : StringValue()

	object Empty : StringValue()

	fun asString(context: Context?): String =
		when (this) {
			is DynamicString -> value
			is StringResource -> context?.getString(resId, *args).orEmpty()
			is Empty -> ""
		}
}
