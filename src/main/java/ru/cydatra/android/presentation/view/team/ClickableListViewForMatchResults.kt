/*
 * A centered text view that opens a match report when tapped. Each constructor stores the context,
 * game id and nat id, then calls init, which registers the view as its own click listener. onClick
 * passes those ids and the mode value to MatchReportActivity.loadGameReportAndShowActivity.
 */
package ru.cydatra.android.presentation.view.team

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import ru.cydatra.android.presentation.view.match.report.MatchReportActivity

class ClickableListViewForMatchResults : AppCompatTextView, View.OnClickListener {
    private var mIntGameId: Int = 0
    private var mIntNatId: Int = 0
    /**
     * Never assigned in this class, so onClick always passes 0 as the mode.
     */
    private var mIntMode: Int = 0
    private lateinit var mContext: Context
    private var text: String? = null

    private fun init() {
        this.setOnClickListener(this)
        this.gravity = Gravity.CENTER
    }

    constructor(context: Context, matchId: Int, natId: Int) : super(context) {
        mContext = context
        this.mIntGameId = matchId
        this.mIntNatId = natId
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?, matchId: Int, natId: Int) : super(context, attributeSet) {
        mContext = context
        this.mIntGameId = matchId
        this.mIntNatId = natId
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, matchId: Int, natId: Int) : super(context, attributeSet, defStyle) {
        mContext = context
        this.mIntGameId = matchId
        this.mIntNatId = natId
        init()
    }

    /**
     * Converts the underlying CharSequence to a String and falls back to an empty string, so
     * callers never receive null.
     */
    override fun getText(): String {
        return super.getText()?.toString() ?: ""
    }

    /**
     * A null argument is still stored in the field but leaves the displayed text as it was.
     */
    fun setCustomText(text: String?) {
        this.text = text
        if (text != null)
            this.setText(text)
    }

    override fun onClick(v: View) {
        MatchReportActivity.loadGameReportAndShowActivity(this.mContext, this.mIntGameId, this.mIntMode, this.mIntNatId)
    }
}
