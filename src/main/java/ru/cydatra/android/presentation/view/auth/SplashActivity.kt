/*
 * Runs the app's startup screen: it asks for the storage or media-images permission, then uses a
 * ViewFlipper to move between a choice page (0), a login form (1) and a progress page (2).
 * Credentials come from CydatraPreferences or the form and are passed to SplashViewModel.startup.
 * While the activity is STARTED it collects the view model's progressStates and startupResult
 * flows, updating the progress text and then either opening MainActivity or showing an error
 * dialog. The mStartupCancelled flag is shared by the cancel button, startInitialLoad and the
 * result collector. A language listener saves the chosen language and recreates the activity, and
 * a denied storage permission closes it.
 */
package ru.cydatra.android.presentation.view.auth

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.MainActivity
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.domain.model.enums.Language
import ru.cydatra.android.presentation.view.team.SelectTeamFragment
import ru.cydatra.android.presentation.viewmodel.auth.SplashViewModel
import ru.cydatra.android.utils.animatePress
import ru.cydatra.android.utils.finishWithFade
import ru.cydatra.android.utils.startActivityWithFade
import ru.cydatra.android.utils.LocaleUtil

import timber.log.Timber

/**
 * Hilt injects through the generated Hilt_SplashActivity base, which extends the AppCompatActivity
 * class named in the annotation.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    companion object {
        /**
         * Boolean intent extra. When true, onCreate opens the login form directly, and Cancel on
         * that form finishes the activity instead of returning to page 0.
         */
        const val DATA_KEY_SHOW_AUTH: String = "DATA_KEY_SHOW_AUTH"

        private const val TAG: String = "SplashActivity"
        private const val REQUEST_CODE_MULTIPLE_PERMISSIONS: Int = 111
    }

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance
     * survives recreate() and keeps any startup in progress.
     */
    private lateinit var viewModel: SplashViewModel

    /**
     * mContext holds the application context, used for permission checks, strings and toasts.
     * mActivity is this activity, used where an Activity is required, such as rationale checks and
     * dialogs.
     */
    private lateinit var mContext: Context
    protected lateinit var mActivity: SplashActivity
    private var arePermissionsNeeded = false
    var showRationale = false

    /**
     * Compared with the spinner position in languageItemClicked. A selection at this index is
     * ignored, so it triggers no save and no recreate.
     */
    private var preliminarySelectedLanguageIndex = 0

    internal var mShowAuthOnly = false
    internal lateinit var mViewFlipper: ViewFlipper
    internal lateinit var mTextViewProgress: TextView
    private lateinit var mButtonLogin: Button
    private lateinit var mButtonSignup: Button
    private lateinit var mButtonExit: Button
    private lateinit var mButtonAuthCancel: Button
    private lateinit var mButtonAuthOk: Button
    private lateinit var mButtonProcessCancel: Button
    /**
     * Set when the user cancels a running startup and reset by startInitialLoad, so the collector
     * ignores only results from the cancelled run.
     */
    private var mStartupCancelled = false
    internal lateinit var mEditTextLogin: EditText
    internal lateinit var mEditTextPassword: EditText

    /**
     * Null means no stored credential. Startup uses the credential overload only when both values
     * are non-null.
     */
    internal var mLogin: String? = null
    internal var mPassword: String? = null

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears anything above an existing MainActivity in the task, and
     * finishing the splash keeps Back from returning here.
     */
    internal fun quitAndStartMain() {
        val i: Intent = Intent(this, MainActivity::class.java)
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivityWithFade(i)
        finishWithFade()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this)[SplashViewModel::class.java]

        mContext = applicationContext
        mActivity = this

        // The locale is applied before setContentView so the inflated layout picks up strings for
        // the selected language.
        LocaleUtil.setLocale(this, CydatraApplication.language.value)
        AndroidUtils.hideNavigationBar(this)

        mShowAuthOnly = intent.getBooleanExtra(DATA_KEY_SHOW_AUTH, false)
        setContentView(R.layout.activity_splash)

        // Only the permissions not yet granted go into permissionsList. On API 33 (TIRAMISU) and
        // above that is READ_MEDIA_IMAGES; below it, WRITE_EXTERNAL_STORAGE.
        val permissionsList = ArrayList<String>()
        val permissionsNeeded = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!addPermission(permissionsList, Manifest.permission.READ_MEDIA_IMAGES))
                permissionsNeeded.add("Read Media Images")
        } else {
            if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write External Storage")
        }
        // The system dialog is shown only when something is missing. Its answer comes back in
        // onRequestPermissionsResult under the same request code.
        if (permissionsList.size > 0) {
            ActivityCompat.requestPermissions(
                this,
                permissionsList.toTypedArray(),
                REQUEST_CODE_MULTIPLE_PERMISSIONS
            )
        }

        mViewFlipper = findViewById(R.id.viewFlipper1)
        mTextViewProgress = findViewById(R.id.textView1)

        mButtonLogin = findViewById(R.id.button1)
        mButtonSignup = findViewById(R.id.button2)
        mButtonExit = findViewById(R.id.buy_manager_finances)
        mButtonAuthCancel = findViewById(R.id.button5)
        mButtonAuthOk = findViewById(R.id.button6)
        mButtonProcessCancel = findViewById(R.id.button7)

        mEditTextLogin = findViewById(R.id.editText1)
        mEditTextPassword = findViewById(R.id.editText2)

        mLogin = CydatraPreferences.getLogin(this)
        mPassword = CydatraPreferences.getPassword(this)

        // Every change of displayedChild below cross-fades between pages.
        mViewFlipper.inAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        mViewFlipper.outAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out)

        mButtonLogin.setOnClickListener { view ->
            view.animatePress { mViewFlipper.displayedChild = 1 }
        }

        mButtonSignup.setOnClickListener { view ->
            view.animatePress {
                val i = Intent(this, SignupActivity::class.java)
                startActivityWithFade(i)
            }
        }

        // Credentials are saved before startup begins, so a later launch can skip the form. The
        // flipper then moves to the progress page.
        mButtonAuthOk.setOnClickListener { view ->
            view.animatePress {
                mLogin = mEditTextLogin.text.toString()
                mPassword = mEditTextPassword.text.toString()
                CydatraPreferences.saveLoginPassword(this, mLogin, mPassword)
                startInitialLoad()
                mViewFlipper.displayedChild = 2
            }
        }

        mButtonAuthCancel.setOnClickListener { view ->
            view.animatePress {
                if (mShowAuthOnly)
                    finishWithFade()
                else
                    mViewFlipper.displayedChild = 0
            }
        }

        // The flag is set before the view model is told to cancel, so a result that still arrives
        // for this run is dropped by the collector.
        mButtonProcessCancel.setOnClickListener { view ->
            view.animatePress {
                mStartupCancelled = true
                viewModel.cancelStartup()
                mViewFlipper.displayedChild = 0
            }
        }

        mButtonExit.setOnClickListener { view ->
            view.animatePress {
                finishWithFade()
            }
        }

        // Auth-only mode shows the form even when credentials are stored. Otherwise, a stored
        // login and password skip straight to loading. With neither, the flipper stays on its
        // first page.
        if (mShowAuthOnly) {
            mViewFlipper.displayedChild = 1
        } else if (isLoginPasswordNotNull()) {
            startInitialLoad()
            mViewFlipper.displayedChild = 2
        }

        // The collectors start only after the views are bound, because they write to
        // mTextViewProgress and mViewFlipper.
        observeEvents()
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the activity drops below STARTED and starts
            // again each time it is started, so no UI is touched while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.progressStates.collect { states ->
                    mTextViewProgress.setText(ObjectResourceMapper.getString(states))
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.startupResult.collect { resultCode ->
                    // A startup cancelled by the user may still end with a code; it is not shown.
                    if (mStartupCancelled) return@collect
                    // 0: success, 2: auth error, 3: site unavailable, 4: no internet
                    when (resultCode) {
                        0 -> quitAndStartMain()

                        // Clearing the credentials in memory and in preferences stops the next
                        // launch from retrying with a rejected login. Dismissing the dialog
                        // returns to the choice page.
                        2 -> {
                            mLogin = null
                            mPassword = null
                            CydatraPreferences.saveLoginPassword(this@SplashActivity, null, null)
                            BlurredDialog.create(this@SplashActivity)
                                .initSimpleMessage(
                                    R.string.dialog_auth_error_title,
                                    R.string.dialog_auth_error_text,
                                    DialogInterface.OnClickListener { _, _ ->
                                        mViewFlipper.displayedChild = 0
                                    })
                                .show()
                        }

                        // Negative closes the activity, and positive retries through
                        // startInitialLoad while the progress page stays visible. Result codes
                        // without a branch, such as 1, change nothing on screen.
                        3 -> {
                            BlurredDialog.create(this@SplashActivity)
                                .initYesNoMessage(
                                    getString(R.string.dialog_io_error_title),
                                    getString(R.string.dialog_io_error_site_is_anavailable),
                                    DialogInterface.OnClickListener { _, which ->
                                        when (which) {
                                            DialogInterface.BUTTON_NEGATIVE -> finish()
                                            DialogInterface.BUTTON_POSITIVE -> startInitialLoad()
                                        }
                                    })
                                .show()
                        }

                        4 -> {
                            BlurredDialog.create(this@SplashActivity)
                                .initYesNoMessage(
                                    getString(R.string.dialog_io_error_title),
                                    getString(R.string.dialog_io_error_no_internet),
                                    DialogInterface.OnClickListener { _, which ->
                                        when (which) {
                                            DialogInterface.BUTTON_NEGATIVE -> finish()
                                            DialogInterface.BUTTON_POSITIVE -> startInitialLoad()
                                        }
                                    })
                                .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Gaining focus again, for example after a dialog closes, reapplies the hidden navigation bar.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
            AndroidUtils.hideNavigationBar(this)
    }

    private fun isLoginPasswordNotNull(): Boolean {
        return (mLogin != null) && (mPassword != null)
    }

    /**
     * Resetting the flag first lets the collector handle this run's result. With both credentials
     * present the two-argument startup is called; otherwise the no-argument one is used.
     */
    internal fun startInitialLoad() {
        mStartupCancelled = false
        if (isLoginPasswordNotNull())
            viewModel.startup(mLogin!!, mPassword!!)
        else
            viewModel.startup()
    }

    /**
     * Position 0 maps to ENGLISH and position 1 to RUSSIAN, and any other position keeps the
     * stored language. For example, picking position 1 while the index is 0 saves the RUSSIAN
     * value, applies it, marks the language change and the team list for update, and then
     * recreates the activity.
     */
    var languageItemClicked: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?, position: Int, id: Long
            ) {
                if (position != preliminarySelectedLanguageIndex) {
                    var language: String = CydatraPreferences.getLanguage(this@SplashActivity)
                    when (position) {
                        0 -> language = Language.ENGLISH.value
                        1 -> language = Language.RUSSIAN.value
                    }
                    CydatraPreferences.setLanguage(this@SplashActivity, language)
                    LocaleUtil.setLocale(this@SplashActivity, language)

                    CydatraApplication.isLanguageChanged = true
                    SelectTeamFragment.setListNeedUpdate(true)
                    recreate()
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }

    /**
     * Returns true when the permission is already granted. Otherwise it adds the permission to the
     * list and returns whether a rationale should be shown, so false means it is ungranted with no
     * rationale due.
     */
    private fun addPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission)
            return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)
        }
        return true
    }

    /**
     * Both buttons share one click listener, which must tell them apart by its which argument.
     * Cancelling the dialog goes to cancelListener instead.
     */
    private fun showMessageOKCancel(
        message: String?,
        clickListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnCancelListener
    ) {
        AlertDialog.Builder(mActivity)
            .setMessage(message)
            .setPositiveButton(mContext.getString(R.string.str_ok), clickListener)
            .setNegativeButton(mContext.getString(R.string.str_cancel), clickListener)
            .setOnCancelListener(cancelListener)
            .create()
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_MULTIPLE_PERMISSIONS -> {
                // The storage permission is pre-filled as granted. If the result arrays come back
                // empty, the check below passes and the activity stays open.
                val perms: MutableMap<String?, Int?> = HashMap()
                val storagePermission: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_IMAGES
                else
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                perms[storagePermission] = PackageManager.PERMISSION_GRANTED
                var i: Int = 0
                // permissions[i] and grantResults[i] are read as a pair, and the index advances
                // inside the map assignment. Each denial records showRationale and logs when it is
                // false.
                while (i < permissions.size) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        val permission: String = permissions[i]
                        showRationale = shouldShowRequestPermissionRationale(permission)
                        if (!showRationale)
                            Timber.d("showRationale = false for %s", permission)
                    }
                    perms[permissions[i]] = grantResults[i++]
                }
                arePermissionsNeeded = false
                // Only the storage permission decides the outcome. If it is denied, a long toast
                // is shown and the activity finishes.
                if (perms[storagePermission] != PackageManager.PERMISSION_GRANTED) {
                    arePermissionsNeeded = true
                } else {
                    arePermissionsNeeded = false
                    Timber.i("Permissions granted")
                }

                if (arePermissionsNeeded) {
                    Toast.makeText(
                        mContext,
                        mContext.getString(R.string.warning_permission_denied),
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
