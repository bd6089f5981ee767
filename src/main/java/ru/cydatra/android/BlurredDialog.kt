/*
 * Shows a modal overlay inside the activity window, drawn over a blurred snapshot of the
 * activity's content, with simple-message, yes/no, list, custom-view and progress variants.
 * create() binds a dialog to the activity's decor view and content view. An init* method then
 * inflates a layout into this FrameLayout and wires its buttons, and show() adds the dialog hidden
 * and starts OverlayBitmap, which captures the content at quarter scale, blurs it off the main
 * thread, sets it as background, disables the content's controls and fades in. dismiss()
 * re-enables those controls, fades out and detaches the dialog after the animation duration. The
 * isDismissed flag is shared by dismiss() and the async task, so a late task does not reveal a
 * dialog that was already closed.
 */
package ru.cydatra.android

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Handler
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import java.io.IOException
import java.util.Locale

import ru.cydatra.android.model.appointment.AppointmentsUnavailableException
import ru.cydatra.android.model.appointment.AppointmentsUnavailableException2
import ru.cydatra.android.model.auth.AuthenticationException
import ru.cydatra.android.model.match.report.MatchLoadException
import ru.cydatra.android.model.network.HttpStatusCodeException
import ru.cydatra.android.model.network.SessionTimeoutException
import ru.cydatra.android.model.player.ContractSigningCurrentlyProhibitedException
import ru.cydatra.android.model.player.DoesntWantNewContractException
import ru.cydatra.android.model.player.PlayerFireException
import ru.cydatra.android.model.player.WrongPlayerIDException
import ru.cydatra.android.model.sponsor.SigningClosedException
import ru.cydatra.android.model.sponsor.SigningDoneException
import ru.cydatra.android.model.structure.StructureBuildException
import ru.cydatra.android.model.structure.StructureUnavailableException
import ru.cydatra.android.model.structure.shop.ShopException
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.WrongTeamNameException
import ru.cydatra.android.views.glass.StackBlur

import timber.log.Timber

class BlurredDialog protected constructor(context: Context) : FrameLayout(context), DialogInterface {
    /**
     * The activity's android.R.id.content view: the blur source, the tree whose controls get
     * disabled, and the view hidden once the fade-in ends. show() and dismiss() dereference it
     * with !!, so it must be set first, as create() does.
     */
    var mRootContentView: View? = null //original screen

    /**
     * Holds the index picked in initListYesNo's positive button. It starts at 0 and no other
     * variant changes it.
     */
    var result: Int = 0
        private set

    /**
     * The decor view this dialog adds itself to in show() and removes itself from in the delayed
     * part of dismiss().
     */
    private var mRootView: ViewGroup? = null //activity root

    /**
     * Used by create() to point the dialog at the activity's content view.
     */
    protected fun setRootContentView(rootContentView: View?) {
        mRootContentView = rootContentView
    }

    /**
     * Used by create() to set the decor view that hosts the overlay.
     */
    protected fun setRootView(rootView: ViewGroup?) {
        mRootView = rootView
    }

    interface OnInterruptListener {
        fun onInterrupt()
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Called at the end of dismiss(), before the delayed removal, so the overlay can still be
     * attached when the listener runs.
     */
    private var mDismissListener: OnDismissListener? = null

    fun setOnDismissListener(listener: OnDismissListener?) {
        mDismissListener = listener
    }

    /**
     * Call an init* method first. The dialog is attached as GONE, so nothing shows until
     * OverlayBitmap's onPostExecute sets the blurred background and fades in. Resetting
     * isDismissed lets a dismissed instance be shown again.
     */
    fun show(): BlurredDialog {
        isDismissed = false
        visibility = View.GONE
        mRootView!!.addView(this)
        // onPreExecute runs on the calling thread and draws mRootContentView into a bitmap, so
        // show() is meant to be called on the main thread.
        OverlayBitmap().execute()
        return this
    }

    /**
     * Cancel and both buttons of every variant go through here. isDismissed is set first, so an
     * OverlayBitmap still running skips its onPostExecute work.
     */
    override fun dismiss() {
        isDismissed = true
        // Re-enables only the leaves this dialog disabled, then clears the record so the next
        // show() starts from an empty list.
        disableEnableControls(true, mRootContentView)
        mDisabledViews.clear()
        mRootContentView!!.visibility = View.VISIBLE
        // The fade-out starts before visibility is set. The view is detached only after
        // ANIMATION_DURATION ms, in the posted runnable below.
        startAnimation(fadeOut)
        visibility = View.GONE

        // Handler() binds to the current thread's looper. The background is cleared before the
        // bitmap is recycled, so the view no longer references a recycled bitmap, and a bitmap
        // that is already recycled is left alone.
        Handler().postDelayed({
            val bmpd: BitmapDrawable? = if (background != null && background is BitmapDrawable) background as BitmapDrawable else null
            if (bmpd != null) {
                background = null
            }
            bmpd?.bitmap?.takeIf { !it.isRecycled }?.recycle()
            mRootView!!.removeView(this@BlurredDialog)
        }, ANIMATION_DURATION.toLong())
        
        // Runs at once, not after the delayed removal.
        mDismissListener?.onDismiss()
    }

    /**
     * Records only the views this dialog switched off. A view that was already disabled before
     * show() is never added, so dismiss() leaves it disabled.
     */
    private val mDisabledViews = ArrayList<View>()

    /**
     * Recurses through ViewGroups and toggles only leaf views; groups keep their own enabled
     * state. Disabling adds each enabled leaf to mDisabledViews. Enabling re-enables a leaf only
     * when remove() finds it in that list. A null non-group argument fails at the !!.
     */
    private fun disableEnableControls(enable: Boolean, v: View?) {
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                val child = v.getChildAt(i)
                disableEnableControls(enable, child)
            }
        } else {
            val view = v!!
            if (!enable) {
                if (view.isEnabled) {
                    mDisabledViews.add(view)
                    view.isEnabled = false
                }
            } else if (mDisabledViews.remove(view)) {
                view.isEnabled = true
            }
        }
    }

    /**
     * Maps an exception to a message dialog and returns it unshown, so the caller still calls
     * show(); a null exception gives null. Branches are tested top to bottom and the first
     * matching `is` check wins. Any listed type that also extends IOException therefore gets its
     * own message rather than the generic I/O one.
     */
    fun initException(exception: Exception?, listener: DialogInterface.OnClickListener?): BlurredDialog? {
        if (exception == null) {
            return null
        }
        // Session timeout is a yes/no dialog. The positive button restarts the session instead of
        // calling the listener, while the negative button forwards to the listener.
        if (exception is SessionTimeoutException) {
            return initYesNoMessage(context.getString(R.string.dialog_session_timeout_title), context.getString(R.string.dialog_session_timeout_text),
                    { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // context is the Activity passed to create(), so this holds when it is
                            // a CydatraActivity. Any other activity gets no action on the positive
                            // button.
                            if (context is CydatraActivity) {
                                (context as CydatraActivity).restartCydatraSession()
                            }
                        } else {
                            // Only the negative button reaches the caller's listener for a session
                            // timeout.
                            if (listener != null) {
                                listener.onClick(dialog, which)
                            }
                        }
                    })
        } else if (exception is HttpStatusCodeException) {
            // The status code and the name returned by getName for it fill the placeholders of the
            // format string resource.
            return initSimpleMessage(context
                    .getString(R.string.dialog_io_error_title),
                    String.format(context.getString(R.string.dialog_stat_code_error_text), (exception as HttpStatusCodeException).httpStatusCode, HttpStatusCodeException.getName((exception as HttpStatusCodeException).httpStatusCode)),
                    listener)
        } else if (exception is StructureUnavailableException) {
            return initSimpleMessage(R.string.error, R.string.dialog_structure_unavailable_exception, listener)
        } else if (exception is MatchLoadException) {
            // status 1 selects the team message, 2 selects the player message, and any other value
            // selects the generic match message.
            return if (exception.status == 1) {
                initSimpleMessage(R.string.error, R.string.dialog_unable_to_load_match_team, listener)
            } else if (exception.status == 2) {
                initSimpleMessage(R.string.error, R.string.dialog_unable_to_load_match_player, listener)
            } else {
                initSimpleMessage(R.string.error, R.string.dialog_unable_to_load_match, listener)
            }
        } else if (exception is WrongTeamNameException) {
            return initSimpleMessage(R.string.error, R.string.dialog_wrong_team_error_text, listener)
        } else if (exception is ShopException) {
            // The exception's own message becomes the body text, so a null message leaves the text
            // empty.
            return initSimpleMessage(context.getString(R.string.error), exception.message, listener)
        } else if (exception is WrongPlayerIDException) {
            return initSimpleMessage(R.string.error, R.string.dialog_wrong_player_error_text, listener)
        } else if (exception is AuthenticationException) {
            return initSimpleMessage(R.string.dialog_auth_error_title, R.string.dialog_auth_error_text, listener)
        } else if (exception is StructureBuildException) {
            return initSimpleMessage(context.getString(R.string.error), exception.message, listener)
        } else if (exception is NoTeamException) {
            return initSimpleMessage(R.string.error, R.string.dialog_wrong_team_id, listener)
        } else if (exception is AppointmentsUnavailableException) {
            return initSimpleMessage(R.string.error, R.string.dialog_you_already_have_a_game, listener)
        } else if (exception is AppointmentsUnavailableException2) {
            return initSimpleMessage(R.string.error, R.string.dialog_appointments_unavailable, listener)
        } else if (exception is DoesntWantNewContractException) {
            return initSimpleMessage(R.string.contract_contract_confitions, R.string.contract_doesnt_want_new_contract, listener)
        } else if (exception is ContractSigningCurrentlyProhibitedException) {
            return initSimpleMessage(R.string.contract_contract_confitions, R.string.contract_signing_prohibited, listener)
        } else if (exception is SigningClosedException) {
            return initSimpleMessage(R.string.sponsor_signing_closed, R.string.sponsor_signing_closed_explained, listener)
        } else if (exception is SigningDoneException) {
            return initSimpleMessage(R.string.sponsor_signing_closed, R.string.sponsor_signing_done, listener)
        } else if (exception is PlayerFireException) {
            return initSimpleMessage(context.getString(R.string.player_fire), exception.message, listener)
        } else if (exception is IOException) {
            return initSimpleMessage(R.string.dialog_io_error_title, R.string.dialog_io_error_text, listener)
        } else {
            // Unknown exception types are logged wrapped in a RuntimeException, which keeps the
            // original as the cause. The user sees a generic message.
            Timber.e(RuntimeException("[CydatraAlertDialogFactory] : Unexpected exception", exception))
            return initSimpleMessage(R.string.dialog_general_error, R.string.dialog_unexpected_error, listener)
        }
    }

    /**
     * Resolves both resource ids and uppercases the title with the default locale; the String
     * overload uppercases it again.
     */
    fun initSimpleMessage(titleResourceId: Int, textResourceId: Int, listener: DialogInterface.OnClickListener?): BlurredDialog {
        return initSimpleMessage(context.getString(titleResourceId).toUpperCase(Locale.getDefault()), context.getString(textResourceId), listener)
    }

    /**
     * An empty title hides the header. Any previous content of this dialog is replaced. The
     * positive button is found in this dialog's tree, so the inflated layout must contain
     * R.id.button1. The listener gets BUTTON_POSITIVE after dismiss() has started.
     */
    fun initSimpleMessage(title: String, text: String?, listener: DialogInterface.OnClickListener?): BlurredDialog {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.moon_blurreddialog_simple_message, null)

        val textViewHeader = v.findViewById(R.id.textView1) as TextView
        if (title.length > 0) {
            textViewHeader.text = title.toUpperCase(Locale.getDefault())
            textViewHeader.visibility = View.VISIBLE
        } else {
            textViewHeader.visibility = View.GONE
        }

        val textViewText = v.findViewById(R.id.textView2) as TextView
        textViewText.text = text

        // Clearing the old children lets the same instance be re-initialised with another variant.
        removeAllViews()
        addView(v)

        // getButtonPositive() searches this view, so it only finds the button after addView(v).
        val buttonBack = getButtonPositive()
        buttonBack.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        }

        return this
    }

    /**
     * Single-choice list; picking an item dismisses the dialog
     *
     * @param values           string array of item values
     * @param selected         selected item index
     * @param listener         instance of AdapterView.OnItemClickListener
     * @return instance of this dialog
     */
    fun initList(values: Array<String>, selected: Int, listener: AdapterView.OnItemClickListener?): BlurredDialog {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.moon_blurreddialog_list_yesno, null)

        val listView = v.findViewById(R.id.listView1) as ListView
        val adapter = BlurredSpinnerAdapter(context, values)
        listView.adapter = adapter
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Marks the preselected row. An index outside the adapter leaves nothing checked.
        listView.setItemChecked(selected, true)
        // A tap dismisses first, then forwards the original click arguments to the caller.
        listView.setOnItemClickListener { parent, view, position, id ->
            dismiss()
            listener?.onItemClick(parent, view, position, id)
        }

        // For fewer than 50 items, every row is measured. Width is max(1.5 × widest row, 300dp),
        // and MATCH_PARENT if that exceeds the screen width. Height is the sum of row heights and
        // dividers, and MATCH_PARENT if taller than the screen. Example: widest row 240px gives
        // 360px, but if 300dp is 900px on a 720px-wide screen, width becomes MATCH_PARENT. With 50
        // or more items, the layout's own sizes stay.
        if (values.size < 50) {
            //small count of items - so it will be not too much compute
            val params = adapter.getWidestViewAndHeightSum(context, listView.dividerHeight)
            val realSizes = AndroidUtils.getScreenDimesions(context, true)
            val minWidth = AndroidUtils.convertDpToPixel(300f, context).toInt()
            val calculatedWidth = (ADDITIONAL_SIZE * params[0]).toInt()
            val targetWidth = Math.max(calculatedWidth, minWidth)
            if (targetWidth <= realSizes[0]) {
                listView.layoutParams.width = targetWidth
            } else {
                listView.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            }
            if (params[1] <= realSizes[1]) {
                listView.layoutParams.height = params[1]
            } else {
                listView.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            }
        }

        // Reuses the list yes/no layout: the positive button is hidden and the negative one
        // becomes a Cancel that only dismisses.
        v.findViewById<View>(R.id.button1).visibility = View.GONE

        val buttonBack = v.findViewById<View>(R.id.button2) as? Button
        if (buttonBack != null) {
            buttonBack.text = context.getString(android.R.string.cancel)
        }

        buttonBack?.setOnClickListener { dismiss() }

        removeAllViews()
        addView(v)
        
        // Tapping the surrounding layout outside the list dismisses the dialog.
        val relativeLayout = v.findViewById<View>(R.id.relativeLayout1) as? RelativeLayout
        // a touch outside the list closes the dialog
        relativeLayout?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                try {
                    val listViewBounds = android.graphics.Rect()
                    // If the list has no visible rect, any touch-down on the layout dismisses.
                    // Otherwise the raw screen coordinates are compared with that rect.
                    if (listView.getGlobalVisibleRect(listViewBounds)) {
                        val x = event.rawX.toInt()
                        val y = event.rawY.toInt()
                        if (!listViewBounds.contains(x, y)) {
                            dismiss()
                            return@setOnTouchListener true
                        }
                    } else {
                        dismiss()
                        return@setOnTouchListener true
                    }
                } catch (e: Exception) {
                    // Any failure while testing the bounds is logged and still closes the dialog.
                    Timber.e(e, "Error handling touch outside dialog")
                    dismiss()
                    return@setOnTouchListener true
                }
            }
            // Other actions and touches inside the list return false, so this listener does not
            // consume them.
            false
        }

        return this
    }

    /**
     * Finds the button in the current content. If it is absent, for example after
     * initProgressDialog() or before any init*, the cast throws.
     */
    fun getButtonPositive(): Button {
        return findViewById(R.id.button1) as Button
    }

    fun getButtonNegative(): Button {
        return findViewById(R.id.button2) as Button
    }

    /**
     * The caller's view fills the frame area between the header and the buttons. It must have no
     * parent yet, because ViewGroup.addView rejects a child that already has one. Both buttons
     * dismiss, then report BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    fun initViewYesNo(title: String, view: View?, listener: DialogInterface.OnClickListener?): BlurredDialog {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.moon_blurreddialog_yesno, null)

        val textViewHeader = v.findViewById(R.id.textView1) as TextView
        textViewHeader.text = title.toUpperCase(Locale.getDefault())

        val frameView = v.findViewById(R.id.frameView1) as FrameLayout

        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frameView.addView(view, lp)

        removeAllViews()
        addView(v)

        val buttonOK = getButtonPositive()
        buttonOK.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        }

        val buttonCancel = getButtonNegative()
        buttonCancel.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
        }

        return this
    }

    /**
     * Unlike initList, tapping a row only moves the check, and the choice is read when OK is
     * pressed. Sizing scales both dimensions by 1.5 with no minimum width. Example: widest row
     * 200px and total height 600px give 300 × 900px, if the screen fits them.
     */
    fun initListYesNo(values: Array<String>, selected: Int, listener: DialogInterface.OnClickListener?): BlurredDialog {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.moon_blurreddialog_list_yesno, null)

        val listView = v.findViewById(R.id.listView1) as ListView
        val adapter = BlurredSpinnerAdapter(context, values)
        listView.adapter = adapter
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.setItemChecked(selected, true)
        if (values.size < 50) {
            //small count of items - so it will be not too much compute
            val params = adapter.getWidestViewAndHeightSum(context, listView.dividerHeight)
            val realSizes = AndroidUtils.getScreenDimesions(context, true)
            if (ADDITIONAL_SIZE * params[0] <= realSizes[0]) {
                listView.layoutParams.width = (ADDITIONAL_SIZE * params[0]).toInt()
            } else {
                listView.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            }
            if (ADDITIONAL_SIZE * params[1] <= realSizes[1]) {
                listView.layoutParams.height = (ADDITIONAL_SIZE * params[1]).toInt()
            } else {
                listView.layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            }
        }

        removeAllViews()
        addView(v)

        val buttonOK = getButtonPositive()
        buttonOK.setOnClickListener {
            dismiss()
            if (listener != null) {
                // result starts at the preselected index. Each position whose value in the
                // checked-items array is true overwrites it, so the last such position wins.
                // result is set only when a listener exists, and Cancel never calls the listener.
                val sbArray = listView.checkedItemPositions
                result = selected
                for (i in 0 until sbArray.size()) {
                    val key = sbArray.keyAt(i)
                    if (sbArray.get(key)) {
                        result = key
                    }
                }

                listener.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        }

        val buttonCancel = getButtonNegative()
        buttonCancel.setOnClickListener { dismiss() }

        return this
    }

    /**
     * The body is a code-built TextView. Linkify.ALL turns web addresses, emails, phone numbers
     * and map addresses in the text into clickable links, and the text is centred with 50dp
     * horizontal padding.
     */
    fun initYesNoMessage(title: String, text: String?, listener: DialogInterface.OnClickListener?): BlurredDialog {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.moon_blurreddialog_yesno, null)

        val textViewHeader = v.findViewById(R.id.textView1) as TextView
        textViewHeader.text = title.toUpperCase(Locale.getDefault())

        val frameView = v.findViewById(R.id.frameView1) as FrameLayout

        val textViewText = TextView(context)
        textViewText.text = text
        textViewText.linksClickable = true
        Linkify.addLinks(textViewText, Linkify.ALL)
        val paddingSize = AndroidUtils.convertDpToPixel(50f, context).toInt()
        textViewText.setPadding(paddingSize, 0, paddingSize, 0)
        textViewText.gravity = Gravity.CENTER

        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        frameView.addView(textViewText, lp)

        removeAllViews()
        addView(v)

        val buttonOK = getButtonPositive()
        buttonOK.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE)
            }
        }

        val buttonCancel = getButtonNegative()
        buttonCancel.setOnClickListener {
            dismiss()
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_NEGATIVE)
            }
        }

        return this
    }

    /**
     * Shows only a centred logo with no buttons, so it closes only through dismiss() or cancel()
     * called by code.
     */
    fun initProgressDialog(): BlurredDialog {
        val v = ImageView(context)
        v.setImageResource(R.drawable.white_logo)

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        v.layoutParams = params

        removeAllViews()
        addView(v)

        return this
    }

    /**
     * Assigns the blurred snapshot through the view's background property.
     */
    @Suppress("DEPRECATION")
    private fun setBackground(bm: BitmapDrawable?) {
        background = bm
    }

    /**
     * DialogInterface cancel behaves exactly like dismiss(), including the dismiss listener.
     */
    override fun cancel() {
        dismiss()
    }

    /**
     * onPreExecute snapshots the content on the calling thread, doInBackground blurs it on a
     * worker thread, and onPostExecute installs it and fades the dialog in.
     */
    internal inner class OverlayBitmap : AsyncTask<Unit, Unit, Unit>() {

        private var bitmap: Bitmap? = null
        private var capturedContext: Context? = null

        /**
         * The snapshot is taken at a quarter of the screen size, which keeps the blur cheap; a
         * radius of 10 is applied at that size.
         */
        private val SCALE = 0.25f
        private val RADIUS = 10

        override fun onPreExecute() {
            capturedContext = context
            val screen = AndroidUtils.getScreenDimesions(context, true)
            // Example: a 1080 × 1920 screen gives a 270 × 480 bitmap. The 0.25 canvas scale
            // shrinks the full-size drawing to fit it.
            bitmap = Bitmap.createBitmap((SCALE * screen[0]).toInt(), (SCALE * screen[1]).toInt(), Bitmap.Config.ARGB_8888)
            val c = Canvas(bitmap!!)
            c.scale(SCALE, SCALE)
            // Lays the content out at full screen size before drawing, so the snapshot covers the
            // whole screen.
            mRootContentView!!.layout(0, 0, screen[0], screen[1])
            mRootContentView!!.draw(c)
        }

        override fun doInBackground(vararg params: Unit){
            capturedContext?.let { ctx ->
                bitmap = StackBlur.blur(bitmap!!, RADIUS)
            }
        }

        override fun onPostExecute(result: Unit) {
            // If dismiss() ran while the blur was in progress, nothing is installed and the
            // content stays enabled and visible.
            if (isDismissed) {
                Timber.d("BlurredDialog: onPostExecute skipped - dialog already dismissed")
                return
            }
            
            setBackground(BitmapDrawable(resources, bitmap))
            // Controls are disabled only once the overlay is about to appear, and dismiss()
            // re-enables them.
            disableEnableControls(false, mRootContentView)
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                // The content is hidden only after the fade-in, so the blurred background covers
                // it during the transition. The listener removes itself because fadeIn is shared.
                override fun onAnimationEnd(animation: Animation) {
                    animation.setAnimationListener(null)
                    if (!isDismissed) {
                        mRootContentView!!.visibility = View.GONE
                    } else {
                        Timber.d("BlurredDialog: onAnimationEnd - skipped hiding content (dismissed)")
                    }
                }
            })
            startAnimation(fadeIn)
            visibility = View.VISIBLE
        }
    }

    /**
     * Shared by dismiss() and OverlayBitmap to tell whether the dialog was closed while the blur
     * ran.
     */
    private var isDismissed = false

    companion object {

        /**
         * Milliseconds, used for both fades and for the detach delay in dismiss().
         */
        private val ANIMATION_DURATION = 400
        /**
         * Multiplier applied to measured list sizes before comparing them with the screen.
         */
        private val ADDITIONAL_SIZE = 1.5f

        /**
         * Both animations live in the companion, so every dialog instance uses the same two
         * objects.
         */
        private val fadeOut = AlphaAnimation(1f, 0f).apply { duration = ANIMATION_DURATION.toLong() }
        private val fadeIn = AlphaAnimation(0f, 1f).apply { duration = ANIMATION_DURATION.toLong() }

        /**
         * The activity becomes the dialog's context, which is what initException checks against
         * CydatraActivity.
         */
        fun create(activity: Activity): BlurredDialog {
            val dialog = BlurredDialog(activity)

            dialog.setRootContentView(activity.window.decorView.findViewById(android.R.id.content))
            dialog.setRootView(activity.window.decorView as ViewGroup)

            return dialog
        }

        /**
         * Draws the bitmap onto itself, then fills it with the given colour. It changes and
         * returns the same bitmap, so that bitmap must be mutable.
         */
        private fun overlay(bmp1: Bitmap, color: Int): Bitmap {
            val canvas = Canvas(bmp1)
            canvas.drawBitmap(bmp1, Matrix(), null)
            canvas.drawColor(color)
            return bmp1
        }
    }

    private class BlurredSpinnerAdapter(context: Context, values: Array<String>) : ArrayAdapter<String>(context, R.layout.moon_list_item_choice, values) {

        /**
         * Measures each row with measure(0, 0), reusing one convertView and a throwaway
         * FrameLayout parent. Returns [widest width, sum of (height + divider)]. Example: three
         * 40px rows with a 2px divider give a height of 126. An empty adapter gives [0, 0].
         */
        fun getWidestViewAndHeightSum(context: Context, dividerHeight: Int): IntArray {
            var result: IntArray? = null
            var maxwidth = 0
            var heightSum = 0
            var view: View? = null
            val fakeParent = FrameLayout(context)
            for (i in 0 until count) {
                view = getView(i, view, fakeParent)
                view!!.measure(0, 0)
                val itemWidth = view.measuredWidth
                if (itemWidth > maxwidth) maxwidth = itemWidth
                heightSum += view.measuredHeight + dividerHeight
            }
            if (result == null) {
                result = IntArray(2)
            }
            result[0] = maxwidth
            result[1] = heightSum

            return result
        }
    }
}
