/*
 * Base activity that forces a Russian locale, checks that session data is present (restarting the
 * session otherwise), and, when a manager and a team exist, wraps each screen in a bottom
 * MenuDrawer with manager, team and message buttons and a countdown that ticks once a second.
 * Subclasses build their screen in onCydatraActivityCreated, which runs after the drawer is
 * attached, so their layouts land inside it. The view model's loading flow shows or hides the
 * progress dialog, and its event flow opens the message screen or an error dialog. Every dialog
 * goes through the single blurredDialog field, and session and global data are read from
 * CydatraApplication.
 */
package ru.cydatra.android

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.launch
import net.simonvt.menudrawer.MenuDrawer
import net.simonvt.menudrawer.Position
import org.apache.http.impl.client.DefaultHttpClient
import ru.cydatra.android.cache.manager.ManagerCache
import ru.cydatra.android.cache.manager.ManagerCacheBox
import ru.cydatra.android.cache.team.TeamCache
import ru.cydatra.android.cache.team.TeamCacheBox
import ru.cydatra.android.core.presentation.uiconfigs.loading.LoadingConfig
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.generation.Generation
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.model.news.News
import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.model.common.CydatraEvent
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.message.MessageMasterDetailActivity
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.viewmodel.common.CydatraViewModel
import ru.cydatra.android.utils.LocaleUtil
import ru.cydatra.android.utils.animatePress
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
@Deprecated(
    message = "<p> Use {@link ru.cydatra.android.core.presentation.view.BaseActivity} as base class for activity  </p>",
    level = DeprecationLevel.WARNING
)
/**
 * Implements BlurredDialog.OnDismissListener so each dialog it shows reports back through
 * onDismiss, which drops the held reference.
 */
abstract class CydatraActivity : Hilt_CydatraActivity(), BlurredDialog.OnDismissListener {

    @Inject
    lateinit var teamCacheBox: TeamCacheBox

    @Inject
    lateinit var managerCacheBox: ManagerCacheBox

    private lateinit var viewModel: CydatraViewModel
    /**
     * Exists only when the drawer was built and is cancelled in onDestroy, so the tick task stops
     * writing to views once the activity is gone.
     */
    private var mCounterTimer: Timer? = null
    private lateinit var mTextViewTimer: TextView
    private lateinit var mTextViewTitle: TextView
    private lateinit var mTextViewStatus: TextView
    private lateinit var mButtonManager: Button
    private lateinit var mButtonTeam: Button
    private lateinit var mButtonMessages: Button
    private var mCydatraToast: CydatraToast? = null
    /**
     * Holds tasks registered with addTask until the next onPause cancels them all.
     */
    private var mAsyncTaskList = ArrayList<AsyncTask<*, *, *>>(10)
    /**
     * The one dialog this activity holds; each show method replaces it, and onBackPressed and
     * onDismiss depend on it being null once no dialog is showing.
     */
    var blurredDialog: BlurredDialog? = null
        private set
    private var mOnInterruptListener: BlurredDialog.OnInterruptListener? = null

    /**
     * Swaps in a base context whose configuration carries the "ru" locale before the activity is
     * created, so resources resolve in Russian whatever the device language is.
     */
    override fun attachBaseContext(newBase: Context) {
        val languageCode = "ru"
        val locale = Locale(languageCode)
        val conf = newBase.resources.configuration
        conf.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(conf))
    }

    protected var menuDrawer: MenuDrawer? = null
        private set

    /**
     * Runs on the Timer's background thread, so the view update is posted through runOnUiThread;
     * getTimeLeft must give at least three values, and for example 1, 5, 9 is shown as "01:05:09".
     */
    private inner class LoadTimerTask : TimerTask() {
        override fun run() {
            runOnUiThread {
                val values = serverState.getTimeLeft()!!

                val time = String.format("%02d:%02d:%02d", values[0], values[1], values[2])
                mTextViewTimer.text = time
            }
        }
    }

    /**
     * Called at the end of onCreate, only when the session check passes, and after the drawer (if
     * any) is attached.
     */
    protected abstract fun onCydatraActivityCreated(savedInstanceState: Bundle?)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained first because the drawer's message button and observeViewModel both use it.
        viewModel = ViewModelProvider(this)[CydatraViewModel::class.java]

        AndroidUtils.hideNavigationBar(this)

        val language = "russian"
        LocaleUtil.setLocale(this, language)
        // If the screen was not opened by an ACTION_VIEW intent and there is no persistent data,
        // the session is restarted and onCreate returns early. Neither the drawer nor
        // onCydatraActivityCreated runs in that case.
        if (!isActionView && !isDataPersistent()) {
            restartCydatraSession()
            return
        }

        // Without persistent data or without a manager or team, no drawer is built; menuDrawer
        // stays null, setContentView falls back to the plain activity, and no countdown timer
        // starts.
        if (isDataPersistent() && getManager() != null && getTeam() != null) {
            val position = Position.BOTTOM
            // The drawer must be attached before onCydatraActivityCreated. Its setContentView
            // calls go through the override below and land inside the drawer.
            menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, position, 0)
            menuDrawer?.setMenuView(R.layout.moon_menudrawer_content_main)
            menuDrawer?.setMenuSize(resources.getDimensionPixelSize(R.dimen.menudrawer_size))

            // timer
            run {
                // These lookups go through the activity, so they find views in the menu layout
                // that setMenuView just inflated; they must run after setMenuView.
                mTextViewTimer = findViewById<View>(R.id.menudrawerTextViewGenerationTimer) as TextView
                mTextViewTitle = findViewById<View>(R.id.menudrawerTextViewGenerationTitle) as TextView
                mTextViewStatus = findViewById<View>(R.id.menudrawerTextViewGenerationStatus) as TextView
            }

            // manager button
            run {
                mButtonManager = findViewById<View>(R.id.menudrawerButton1) as Button
                // getManager is already non-null here by the enclosing check, so this branch and
                // the GONE fallback below apply only if the manager changes between calls.
                if (getManager() == null)
                    findViewById<View>(R.id.menudrawerLinearLayout2).visibility = View.GONE
                getManager()?.let { manager ->
                    mButtonManager.text = manager.nickname
                    mButtonManager.setOnClickListener { view ->
                        view.animatePress {
                            val intent = Intent(this, ManagerActivity::class.java)
                            startActivityWithFade(intent)
                        }
                    }
                } ?: run {
                    mButtonManager.visibility = View.GONE
                }
            }

            // team button
            run {
                mButtonTeam = findViewById<View>(R.id.menudrawerButton2) as Button
                getTeam()?.let { team ->
                    mButtonTeam.text = team.name
                    mButtonTeam.setOnClickListener { view ->
                        view.animatePress {
                            val intent = Intent(this, TeamActivity::class.java)
                            startActivityWithFade(intent)
                        }
                    }
                } ?: run {
                    mButtonTeam.visibility = View.GONE
                }
            }

            // message button
            run {
                mButtonMessages = findViewById<View>(R.id.menudrawerButton3) as Button
                if (getManager() != null)
                    mButtonMessages.setOnClickListener { view ->
                        view.animatePress {
                            // The result does not come back here: the view model emits a
                            // CydatraEvent.Messages, which consumeEvent routes to
                            // onMessagesReceived to open the message screen.
                            viewModel.loadMessages(0, CydatraApplication.language.value)
                        }
                    }
                else
                    mButtonMessages.visibility = View.GONE
            }

            val generation = getGeneration()
            // A missing generation or a null status hides the status line instead of showing empty
            // text.
            if (generation == null || generation.status == null) {
                mTextViewStatus.visibility = View.GONE
            } else
                mTextViewStatus.text = generation.status
            mTextViewTitle.text = getString(
                R.string.format_tournament_name_day,
                serverState.tournament,
                serverState.id
            )

            // Started only after mTextViewTimer is bound, because the task writes to it on its
            // first run with zero delay; the period is 1000 ms.
            mCounterTimer = Timer()
            mCounterTimer!!.schedule(LoadTimerTask(), 0, 1000)
        }

        onCydatraActivityCreated(savedInstanceState)
        // Collection starts after the subclass has set up its views, so early loading or error
        // emissions find a built screen.
        observeViewModel()

        if (isDataPersistent()) {
            val sd = getSessionData()!!
            // The null check means at most one unread-message toast per activity instance; tapping
            // it loads messages the same way the drawer button does.
            if (sd.hasUnreadMessage() && mCydatraToast == null) {
                mCydatraToast = CydatraToast(this)
                    .setOnClickListener { viewModel.loadMessages(0, CydatraApplication.language.value) }
                    .setOnHideListener(null)
                    .show(R.drawable.envelope_yellow)
            }
        }
    }

    /**
     * Each collector runs only while the activity is at least STARTED and restarts when it comes
     * back, so stopped activities show no dialogs; a null loading config hides the progress dialog
     * and a non-null one shows it.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect { loadingConfig ->
                    if (loadingConfig == null)
                        hideLoading()
                    else
                        showLoading(loadingConfig)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(::consumeEvent)
            }
        }
    }

    /**
     * Open so subclasses can handle error events differently; by default any error from the view
     * model becomes an exception dialog.
     */
    open fun onErrorReceived(error: Exception) {
        this.showExceptionDialog(error, null)
    }

    protected fun onErrorReceived(error: Exception, listener: DialogInterface.OnClickListener?) {
        this.showExceptionDialog(error, listener)
    }

    /**
     * Only message and error events are handled; every other event type is dropped.
     */
    private fun consumeEvent(event: CydatraEvent) {
        when (event) {
            is CydatraEvent.Messages -> onMessagesReceived(event.messages)
            is CydatraEvent.Error -> onErrorReceived(event.error)
            else -> {}
        }
    }

    private fun onMessagesReceived(messages: List<Message>) {
        val i = Intent(this, MessageMasterDetailActivity::class.java)
        // The list is copied into an ArrayList so it can travel as a Serializable extra under
        // "messages".
        i.putExtra("messages", ArrayList(messages) as Serializable)
        startActivityWithFade(i)
    }

    /**
     * Both overloads route layouts into the drawer's content area once it exists, and fall back to
     * the normal activity content while menuDrawer is null.
     */
    override fun setContentView(layoutResID: Int) {
        menuDrawer?.setContentView(layoutResID) ?: run {
            super.setContentView(layoutResID)
        }
    }

    override fun setContentView(view: View?) {
        menuDrawer?.setContentView(view) ?: run {
            super.setContentView(view)
        }
    }

    /**
     * Hides the navigation bar again each time the window regains focus, since it can reappear
     * after dialogs or system overlays.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the onCreate check so that if session data is lost while the activity is in the
        // background, returning to it restarts the session instead of showing stale screens.
        if (!isActionView && !isDataPersistent()) {
            restartCydatraSession()
        } else
            AndroidUtils.hideNavigationBar(this)
    }

    override fun onBackPressed() {
        // While a dialog is held, the first back press hides the keyboard if it is active for the
        // dialog's view, and the next one dismisses the dialog. Back never reaches
        // onCydatraActivityBackPressed in this case.
        blurredDialog?.let { bd ->
            val imm = applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            if (imm.isActive(bd)) {
                imm.hideSoftInputFromWindow(bd.windowToken, 0)
            } else {
                dismissDialog()
            }
            return
        }
        // Subclasses return false from onCydatraActivityBackPressed to consume back without
        // finishing the activity.
        if (onCydatraActivityBackPressed()) {
            super.onBackPressed()
        }
    }

    open fun onCydatraActivityBackPressed() = true

    /**
     * Clearing the field after dismiss keeps onBackPressed from acting on a dialog that is already
     * closed.
     */
    fun dismissDialog() {
        blurredDialog?.dismiss()
        blurredDialog = null
    }

    /**
     * Resolves both resources and uppercases the title in the default locale before delegating to
     * the string overload.
     */
    fun showSimpleMessageDialog(titleResourceId: Int, textResourceId: Int, listener: DialogInterface.OnClickListener?) {
        showSimpleMessageDialog(
            getString(titleResourceId).uppercase(Locale.getDefault()),
            getString(textResourceId),
            listener
        )
    }

    /**
     * Every show method follows the same order: dismiss the held dialog, create a new one,
     * configure it, register this activity as dismiss listener, then show it, so only one dialog
     * is open at a time.
     */
    fun showSimpleMessageDialog(title: String?, text: String?, listener: DialogInterface.OnClickListener?) {
        this.dismissDialog()
        blurredDialog = BlurredDialog.Companion.create(this)
        // A null title becomes an empty string; the text and listener are passed on as given.
        blurredDialog?.initSimpleMessage(title ?: "", text, listener)
        blurredDialog?.setOnDismissListener(this)
        blurredDialog?.show()
    }

    fun showExceptionDialog(exception: Exception, listener: DialogInterface.OnClickListener?) {
        Timber.d("254 FleagionActivity showExceptionDialog exception is $exception")
        this.dismissDialog()
        blurredDialog = BlurredDialog.Companion.create(this)
        blurredDialog?.initException(exception, listener)
        blurredDialog?.setOnDismissListener(this)
        blurredDialog?.show()
    }

    fun showYesNoViewDialog(title: String?, view: View?, listener: DialogInterface.OnClickListener?) {
        this.dismissDialog()
        blurredDialog = BlurredDialog.Companion.create(this)
        blurredDialog?.initViewYesNo(title ?: "", view, listener)
        blurredDialog?.setOnDismissListener(this)
        blurredDialog?.show()
    }

    fun showYesNoDialog(title: String, text: String, listener: DialogInterface.OnClickListener) {
        this.dismissDialog()
        blurredDialog = BlurredDialog.Companion.create(this)
        blurredDialog?.initYesNoMessage(title, text, listener)
        blurredDialog?.setOnDismissListener(this)
        blurredDialog?.show()
    }

    /**
     * Shows values as a list with the entry at index selected marked; item taps go to the given
     * listener.
     */
    fun showSpinnerDialog(values: Array<String>, selected: Int, listener: AdapterView.OnItemClickListener?) {
        this.dismissDialog()
        blurredDialog = BlurredDialog.Companion.create(this)
        blurredDialog?.initList(values, selected, listener)
        blurredDialog?.setOnDismissListener(this)
        blurredDialog?.show()
    }

    fun showSpinnerYesNoDialog(values: Array<String>, selected: Int, listener: DialogInterface.OnClickListener?) {
        this.dismissDialog()
        blurredDialog = BlurredDialog.Companion.create(this)
        blurredDialog?.initListYesNo(values, selected, listener)
        blurredDialog?.setOnDismissListener(this)
        blurredDialog?.show()
    }

    fun showProgressDialog() {
        this.dismissDialog()
        blurredDialog = BlurredDialog.Companion.create(this)
        blurredDialog?.initProgressDialog()
        blurredDialog?.setOnDismissListener(this)
        blurredDialog?.show()
    }

    /**
     * Shows a dialog built elsewhere; bd must not be null, or the first !! throws after the held
     * dialog was already dismissed.
     */
    fun showBlurredDialog(bd: BlurredDialog?) {
        this.dismissProgressDialog()
        blurredDialog = bd
        blurredDialog!!.setOnDismissListener(this)
        blurredDialog!!.show()
    }

    /**
     * Dismisses whatever dialog is held, not only a progress dialog.
     */
    fun dismissProgressDialog() {
        blurredDialog?.dismiss()
        blurredDialog = null
    }

    /**
     * The listener fires once, on the next onDismiss, and is then cleared.
     */
    protected fun setProgressDialogOnInterruptListener(listener: BlurredDialog.OnInterruptListener) {
        mOnInterruptListener = listener
    }

    /**
     * False when the activity has no intent or its action is anything other than ACTION_VIEW.
     */
    val isActionView: Boolean
        get() = intent?.action == Intent.ACTION_VIEW

    @Deprecated("Use <p>UseCase-call from ViewModel</p> instead.")
    fun addTask(asyncTask: AsyncTask<*, *, *>) {
        mAsyncTaskList.add(asyncTask)
    }

    /**
     * Clears background drawable callbacks and empties each ViewGroup, depth first; AdapterViews
     * are skipped for removal because they throw UnsupportedOperationException on removeAllViews,
     * though their own background is still cleared.
     */
    private fun unbindDrawables(view: View) {
        view.background?.let {
            it.callback = null
        }
        if (view is ViewGroup && view !is AdapterView<*>) {
            for (i in 0..<view.childCount) {
                unbindDrawables(view.getChildAt(i))
            }
            view.removeAllViews()
        }
    }

    override fun onDestroy() {
        mCounterTimer?.cancel()
        // The IllegalStateException from super.onDestroy is only logged, and finally makes sure
        // the view tree is unbound either way.
        try {
            super.onDestroy()
        } catch (e: IllegalStateException) {
            Timber.i("catched IllegalStateException in onDestroy(): ignoring...")
        } finally {
            val view = this.window.decorView.findViewById<View>(android.R.id.content)
            unbindDrawables(view)
        }
    }

    override fun onPause() {
        super.onPause()
        // Every registered task is cancelled with interrupt allowed, and the list is replaced so
        // later addTask calls start empty.
        for (task in mAsyncTaskList) {
            task.cancel(true)
        }
        mAsyncTaskList = ArrayList(10)
    }

    /**
     * Called when the held dialog closes: drops the reference, then fires and clears any one-shot
     * interrupt listener.
     */
    override fun onDismiss() {
        blurredDialog = null
        mOnInterruptListener?.onInterrupt()
        mOnInterruptListener = null
    }

    fun getCydatraApplication(): CydatraApplication = this.application as CydatraApplication

    /**
     * Throws NullPointerException if the box returns no cache for the current language; same for
     * getManagerCache.
     */
    fun getTeamCache(): TeamCache = teamCacheBox.getCache(CydatraApplication.language)!!

    fun getManagerCache(): ManagerCache = managerCacheBox.getCache(CydatraApplication.language)!!
    fun isDataPersistent() = getCydatraApplication().isDataPersistent()

    fun getSessionData(): SessionData? = getCydatraApplication().sessionData

    val serverState: ServerState
        get() = getCydatraApplication().serverState

    fun getGeneration(): Generation? = getCydatraApplication().generation

    val playerAds: List<PlayerAd>?
        get() = getCydatraApplication().playerAds

    var projectNews: List<News>?
        get() = getCydatraApplication().projectNews
        set(value) {
            getCydatraApplication().setProjectNews(value)
        }

    fun getFreeTeams(): List<Team> {
        val teams = getCydatraApplication().freeTeams
        // An empty list from the application is replaced by emptyList(); a non-empty one is
        // returned as is.
        return if (teams.isEmpty()) emptyList() else teams
    }

    fun setFreeTeams(teams: List<Team>?) {
        getCydatraApplication().setFreeTeams(teams)
    }

    fun getConferences(): List<PressConference>? = getCydatraApplication().conferences

    fun setConferences(conferences: List<PressConference>?) {
        getCydatraApplication().setConferences(conferences)
    }

    val federations: List<Federation>?
        get() = getCydatraApplication().federations

    fun getManager(): Manager? = getCydatraApplication().manager

    fun setManager(manager: Manager?) {
        getCydatraApplication().manager = manager
    }

    fun getTeam(): Team? = getCydatraApplication().team

    fun getHttpClient(): DefaultHttpClient = getCydatraApplication().httpClient

    fun setPlayerAds(playerAds: ArrayList<PlayerAd>?) {
        getCydatraApplication().setPlayerAds(playerAds)
    }

    fun clearCydatraSession() {
        getCydatraApplication().clearCydatraSession()
    }

    fun cacheCydatraSession() {
        getCydatraApplication().cacheCydatraSession()
    }

    fun restartCydatraSession() {
        getCydatraApplication().restartCydatraSession(this)
    }

    private fun showLoading(config: LoadingConfig) {
        // Goes through the companion, which casts this back to CydatraActivity and shows the
        // generic progress dialog.
        CydatraActivity.showProgressDialog(this)
    }

    private fun hideLoading() {
        CydatraActivity.dismissProgressDialog(this)
    }

    companion object {
        @Suppress("deprecation")
        @Deprecated("")
        fun addTask(context: Context?, asyncTask: AsyncTask<*, *, *>?) {
            // A null context or task is silently ignored. A context that is not a CydatraActivity
            // throws ClassCastException.
            if (context == null || asyncTask == null)
                return
            (context as CydatraActivity).addTask(asyncTask)
        }

        /**
         * A null context is a no-op. Any other context must be a CydatraActivity, or the cast
         * throws.
         */
        fun showProgressDialog(context: Context?) {
            // Same rule as showProgressDialog: a null context does nothing, and any other context
            // is cast to CydatraActivity.
            context?.let {
                (context as CydatraActivity).showProgressDialog()
            }
        }

        fun dismissProgressDialog(context: Context?) {
            context?.let {
                (context as CydatraActivity).dismissProgressDialog()
            }
        }

        /**
         * Unlike the other helpers, the context is non-null here and always cast, so a
         * non-CydatraActivity context throws ClassCastException.
         */
        fun setProgressDialogOnInterruptListener(context: Context, listener: BlurredDialog.OnInterruptListener) {
            (context as CydatraActivity).setProgressDialogOnInterruptListener(listener)
        }
    }
}
