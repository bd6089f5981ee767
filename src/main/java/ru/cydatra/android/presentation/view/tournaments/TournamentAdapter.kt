/*
 * Builds cells for every TournamentNew value, each a LinearLayout with a caption for the
 * tournament's type and a square image, both sized from the pixel size passed in. Views handed
 * back by the list are reused instead of inflated again.
 */
package ru.cydatra.android.presentation.view.tournaments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.tournament.TournamentHelper
import ru.cydatra.android.model.tournament.TournamentNew
import timber.log.Timber

class TournamentAdapter(
    c: Context,
    private val mItemPixelSize: Int
) :
    ArrayAdapter<TournamentNew>(c, 0, TournamentNew.values()) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val linearLayout: LinearLayout
        val textView: TextView
        val imageView: ImageView
        when (convertView) {
            null -> {
                // The cell is inflated with no parent, so its layout params are set by hand:
                // mItemPixelSize wide and as high as its content.
                linearLayout = LayoutInflater.from(context).inflate(R.layout.moon_cell_tournament, null) as LinearLayout
                textView = linearLayout.findViewById<View>(R.id.textView1) as TextView
                imageView = linearLayout.findViewById<View>(R.id.imageView1) as ImageView
                linearLayout.layoutParams =
                    AbsListView.LayoutParams(mItemPixelSize, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            else -> {
                linearLayout = convertView as LinearLayout
                imageView = linearLayout.findViewById<View>(R.id.imageView1) as ImageView
                textView = linearLayout.findViewById<View>(R.id.textView1) as TextView
                // A reused cell drops its old bitmap so the previous tournament's image doesn't
                // show while the new one loads.
                imageView.setImageBitmap(null)
            }
        }
        val item: TournamentNew? = getItem(position)
        Timber.d("getItem(position) is $item")
        if (item != null) {
            Timber.d("TournamentHelper.getType(getItem(position))) is ${TournamentHelper.getType(item)}")
        }
        if (item != null) {
            textView.setText(ObjectResourceMapper.getString(
                TournamentHelper.getType(item)
            ))
            // The drawable is scaled to mItemPixelSize by mItemPixelSize, matching the cell width.
            ImageLoader.get()
                .load(ObjectResourceMapper.getDrawable(item))
                .resize(mItemPixelSize, mItemPixelSize)
                .into(imageView)
        }
        return linearLayout
    }
}
