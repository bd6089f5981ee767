/*
 * Builds one list row per upcoming match. Each row shows a date title, the opponent's name and
 * image, the match name in upper case, and a green or red label telling whether a composition was
 * sent. Both colors are resolved once at construction and reused for every row. getView reuses a
 * recycled row when one is given and inflates moon_row_send_composition only when it is not.
 */
package ru.cydatra.android.presentation.view.match

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.match.MatchFuture

class MatchFutureAdapter(context: Context, games: ArrayList<MatchFuture>) :
    ArrayAdapter<MatchFuture>(
        context, R.layout.moon_row_send_composition, games
    ) {
    /**
     * Resolved once in init so getView does not look up colors for each row.
     */
    private val COLOR_GREEN: Int
    private val COLOR_RED: Int

    init {
        COLOR_GREEN = ContextCompat.getColor(context, R.color.moon_green)
        COLOR_RED = ContextCompat.getColor(context, R.color.moon_red)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // A recycled row arrives non-null and skips inflation. New rows are inflated with
        // attachToRoot false because the list view adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.moon_row_send_composition,
                parent, false
            )
        }
        val textView1 = convertView!!.findViewById<TextView>(R.id.textView1)
        val textView2 = convertView.findViewById<TextView>(R.id.textView2)
        val textView3 = convertView.findViewById<TextView>(R.id.textView3)
        val textView4 = convertView.findViewById<TextView>(R.id.textView4)
        val imageView1 = convertView.findViewById<ImageView>(R.id.imageView1)
        val item = getItem(position)
        val opponent = item!!.opponent
        // A missing opponent yields an empty name here, and a null image path is passed to the
        // loader below.
        val opponentName = opponent?.name ?: ""
        textView2.text = opponentName
        // The schedule_row_title format string receives day and dateString in that order.
        textView1.text = String.format(
            context.getString(R.string.schedule_row_title), item.day,
            item.dateString
        )
        // The name is uppercased using the device's default locale; a null name shows as an empty
        // string.
        textView3.text = if (item.name != null) item.name!!.uppercase(
            Locale.getDefault()
        ) else ""
        // Both branches set text and color, so a recycled row never keeps the previous match's
        // label state.
        if (item.compositionSent) {
            textView4.setText(R.string.composition_sent_2l)
            textView4.setTextColor(COLOR_GREEN)
        } else {
            textView4.setText(R.string.composition_not_sent_2l)
            textView4.setTextColor(COLOR_RED)
        }
        val loader = ImageLoader.get()
        // The image path is chosen for the application's current language.
        loader.load(opponent?.getImagePath(CydatraApplication.language)).into(imageView1)
        return convertView
    }
}
