/*
 * A clickable text button that shows a manager's nickname and, when tapped, opens that manager's
 * details. Assigning `manager` updates the label, and the click handler branches on the value's
 * concrete type. A ManagerNull value does nothing. A full Manager is serialized straight into
 * ManagerActivity. Any other ManagerTitle is loaded by id through TaskTemplates when a
 * CydatraActivity can be found in the context chain; otherwise ManagerActivity is started with
 * only the id. All three constructors run the same styling setup.
 */
package ru.cydatra.android.presentation.view.manager

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import java.io.Serializable
import ru.cydatra.android.CydatraActivity
import ru.cydatra.android.R
import ru.cydatra.android.TaskTemplates
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.manager.ManagerNull
import ru.cydatra.android.model.manager.ManagerTitle

class ManagerView : AppCompatTextView, View.OnClickListener {
    /**
     * The manager this button stands for; onClick dispatches on its runtime type rather than on
     * any flag.
     */
    var manager: ManagerTitle? = null
        set(manager) {
            field = manager
            // A null assignment stores null but leaves the previous nickname on screen, because
            // the text is only replaced for non-null values.
            if (manager != null) text = manager.nickname
        }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        init()
    }

    /**
     * Shared by every constructor. The view registers itself as its own click listener and applies
     * the moon button colors and background.
     */
    private fun init() {
        setOnClickListener(this)
        setTextColor(
            ContextCompat.getColor(
                context,
                R.color.moon_button_text
            )
        )
        setBackgroundResource(R.drawable.btn_moon)
        gravity = Gravity.CENTER
        // Horizontal padding comes from activity_margin_large and vertical padding from
        // activity_margin, both as whole pixels.
        val densityPH = resources.getDimensionPixelSize(R.dimen.activity_margin_large)
        val densityPV = resources.getDimensionPixelSize(R.dimen.activity_margin)
        setPadding(densityPH, densityPV, densityPH, densityPV)
    }

    /**
     * The view's context can be a ContextWrapper around the activity, so unwrap baseContext until
     * a CydatraActivity turns up; null if the chain has none.
     */
    private fun getActivity(context: Context): CydatraActivity? {
        // The parameter is shadowed so it can be reassigned while walking the chain; the loop ends
        // at the first context that is not a ContextWrapper.
        var context = context
        while (context is ContextWrapper) {
            if (context is CydatraActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    override fun onClick(v: View) {
        // ManagerNull is tested first, so it never reaches either the Manager branch or the
        // id-based branches below.
        if (manager is ManagerNull) {
            return
        }
        // A full Manager already carries its data, so it travels as a Serializable extra under
        // "manager" and no lookup is needed.
        if (manager is Manager) {
            val intent = Intent(context, ManagerActivity::class.java)
            intent.putExtra("manager", manager as Serializable?)
            context.startActivity(intent)
        } else {
            // Only a title with an id is known here, so the details still have to be fetched,
            // preferably through the hosting activity.
            val activity = getActivity(context)
            if (activity != null) {
                // with activity context
                TaskTemplates.loadManager(activity, manager!!.id)
            } else {
                // without activity context. Start Manager activity
                val intent = Intent(context, ManagerActivity::class.java)
                // The id goes under "manager_id", a different key from the "manager" extra used
                // for a full Manager.
                intent.putExtra("manager_id", manager!!.id)
                context.startActivity(intent)
            }
        }
    }
}
