/*
 * Shows each federation as a square, center-cropped image in a grid. getView reuses or builds an
 * ImageView sized to mItemPixelSize, then has ImageLoader fill it from a bundled drawable id or,
 * if the mapper only gives back the aa_unknown id, from the item's image path.
 */
package ru.cydatra.android.presentation.view.federation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView

import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.federation.Federation

class FederationAdapter(
    context: Context,
    list: List<Federation>,
    private val mItemPixelSize: Int
) : ArrayAdapter<Federation>(context, R.layout.moon_row_player, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val imageView: ImageView
        // A null convertView means the grid has no view to recycle, so size, crop and padding are
        // set once here and kept across reuse.
        if (convertView == null) {
            imageView = ImageView(context)
            imageView.layoutParams = AbsListView.LayoutParams(mItemPixelSize, mItemPixelSize)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setPadding(0, 0, 0, 0)
        } else {
            imageView = convertView as ImageView
            // Clears the recycled view's previous bitmap so the old federation's picture does not
            // show while the new image loads.
            imageView.setImageBitmap(null)
        }
        val item = getItem(position)!!
        val resource = ObjectResourceMapper.getDrawable(item.imagePath)
        // The aa_unknown id is the sign that no bundled drawable matched imagePath.
        if (resource != R.drawable.aa_unknown) {
            ImageLoader.get().load(resource).into(imageView)
        } else {
            // No bundled drawable for this federation, load the image from its path
            ImageLoader.get().load(getItem(position)!!.imagePath)
                .into(imageView)
        }
        return imageView
    }
}
