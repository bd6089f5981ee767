/*
 * Builds list rows for sponsors on top of ArrayAdapter. getView reuses convertView when one is
 * given, otherwise it inflates row_sponsor, then fills the name, up to four prize lines and the
 * logo from the sponsor at that position. Each prize line is shown only when its prize is non-zero
 * and is built from the same sponsor_row_format with a label, the task and the prize formatted by
 * AndroidUtils.decimalFormat.
 */
package ru.cydatra.android.presentation.view.sponsor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.R
import ru.cydatra.android.initializer.ImageLoader
import ru.cydatra.android.model.sponsor.Sponsor

/**
 * Both parameters are nullable but forced with !!, so passing null for either throws a
 * NullPointerException when the adapter is constructed.
 */
open class SponsorAdapter(
    context: Context?,
    objects: List<Sponsor>?,
) : ArrayAdapter<Sponsor>(context!!, R.layout.row_sponsor, objects!!) {
    override fun getView(
        position:Int,
        convertView:View?,
        parent:ViewGroup,
    ): View {
        // No holder is kept, so the child views are looked up again on every call; inflating with
        // a null root gives the new row no layout params derived from parent.
        val cv = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_sponsor, null)
        val tvName = cv.findViewById<TextView>(R.id.textView1)
        val tvChamp = cv.findViewById<TextView>(R.id.textView2)
        val tvCup = cv.findViewById<TextView>(R.id.textView3)
        val tvInterCup = cv.findViewById<TextView>(R.id.textView4)
        val tvExtra =cv.findViewById<TextView>(R.id.textView5)
        val imgLogo = cv.findViewById<ImageView>(R.id.imageView1)

        tvName.text = getItem(position)!!.name

        // The else branch matters because a reused row may still show the previous sponsor's
        // championship line.
        if (getItem(position)!!.champPrize != 0) {
            tvChamp.visibility = View.VISIBLE
            // Format arguments are, in order, the section label, the sponsor's task and the
            // formatted prize amount; the cup, intercup and extra lines below follow the same
            // pattern.
            tvChamp.text = String.format(
                context.getString(R.string.sponsor_row_format),
                context.getString(R.string.championship),
                getItem(position)!!.champTask,
                AndroidUtils.decimalFormat.format(getItem(position)!!.champPrize))
        } else {
            tvChamp.visibility = View.GONE
        }

        if (getItem(position)!!.cupPrize != 0) {
            tvCup.visibility = View.VISIBLE
            tvCup.text = String.format(
                context.getString(R.string.sponsor_row_format),
                context.getString(R.string.tournament_cp),
                getItem(position)!!.cupTask,
                AndroidUtils.decimalFormat.format(getItem(position)!!.cupPrize))
        } else {
            tvCup.visibility = View.GONE
        }

        if (getItem(position)!!.intercupPrize != 0) {
            tvInterCup.visibility = View.VISIBLE
            tvInterCup.text = String.format(
                context.getString(R.string.sponsor_row_format),
                context.getString(R.string.intercups),
                getItem(position)!!.intercupTask,
                AndroidUtils.decimalFormat.format(getItem(position)!!.intercupPrize))
        } else {
            tvInterCup.visibility = View.GONE
        }

        if (getItem(position)!!.extraPrize != 0) {
            tvExtra.visibility = View.VISIBLE
            tvExtra.text = String.format(
                context.getString(R.string.sponsor_row_format),
                context.getString(R.string.extra_task),
                getItem(position)!!.extraTask,
                AndroidUtils.decimalFormat.format(getItem(position)!!.extraPrize))
        } else {
            tvExtra.visibility = View.GONE
        }

        // The logo is loaded on every call, so a reused row is switched to this sponsor's image.
        ImageLoader
            .get()
            .load(getItem(position)!!.imagePath)
            .into(imgLogo)

        return cv
    }
}
