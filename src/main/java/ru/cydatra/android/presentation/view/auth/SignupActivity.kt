/*
 * Sign-up screen that reads an optional referral number from a VIEW intent, decides whether this
 * device may register, and then checks the form locally before handing it to SignupViewModel.
 * Submitting shows a progress dialog, and the answer arriving on the view model's registerResult
 * flow replaces it with a message dialog. mBlurredDialog holds at most one stored dialog (the
 * country picker or the progress dialog) and is cleared by onDismiss, back press or the result
 * handler. The selected country index survives recreation through the saved-state bundle.
 */
package ru.cydatra.android.presentation.view.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import kotlinx.coroutines.launch

import ru.cydatra.android.AndroidUtils
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.ObjectResourceMapper
import ru.cydatra.android.R
import ru.cydatra.android.TextActivity
import ru.cydatra.android.model.country.Country
import ru.cydatra.android.presentation.viewmodel.auth.SignupViewModel
import ru.cydatra.android.views.HeaderView

import timber.log.Timber

@AndroidEntryPoint(AppCompatActivity::class)
class SignupActivity : Hilt_SignupActivity(), BlurredDialog.OnDismissListener {
    private lateinit var viewModel: SignupViewModel

    private lateinit var mEditTextUsername: EditText
    private lateinit var mEditTextEmail: EditText
    private lateinit var mEditTextNewPassword: EditText
    private lateinit var mEditTextNewPasswordRepeat: EditText
    private lateinit var mEditTextQuestion: EditText
    private lateinit var mEditTextAnswer: EditText
    private lateinit var mEditTextTown: EditText
    private lateinit var mEditTextRecommend: EditText
    private lateinit var mCheckBox1: CheckBox
    private lateinit var mButton1: Button
    private lateinit var mButton2: Button

    private lateinit var mHeaderView: HeaderView
    private lateinit var mLinearLayout: LinearLayout
    private lateinit var mTextView1: TextView

    /**
     * Only the country picker and the progress dialog are kept here. Error and result dialogs are
     * created and shown without being stored.
     */
    private var mBlurredDialog: BlurredDialog? = null

    /**
     * Index into Country.values(), so 0 is the first enum constant. It is restored in onCreate and
     * written in onSaveInstanceState.
     */
    private var mSelectedCountry: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Initialize ViewModel
        viewModel = ViewModelProvider(this)[SignupViewModel::class.java]
        
        AndroidUtils.hideNavigationBar(this)

        // Must run before the label at textView1 is set below, otherwise the restored country
        // would not be shown after recreation.
        if (savedInstanceState != null) {
            mSelectedCountry = savedInstanceState.getInt(DATA_KEY_COUNTRY_INDEX)
        }

        // Referral management
        var recommendId = -1
        var registerOpportunity = false
        // For a VIEW intent, the data URI is force-unwrapped, so such an intent must carry data.
        if (intent.action != null && intent.action == Intent.ACTION_VIEW) {
            val data: Uri = intent.data!!
            val recommend: List<String> = data.pathSegments

            if (recommend.size > 0) {
                // The first three characters of the first path segment are dropped and the rest is
                // parsed. For example, "xyz17" gives 17, while "xyz" or "xyzab" gives -1, and -1
                // means no referral.
                recommendId = recommend[0].drop(3).toIntOrNull() ?: -1
            }
        }

        // Validation on handle opportunity to register
        if (recommendId == -1) {
            registerOpportunity = true
        } else {
            val app = application as CydatraApplication
            if (!app.isDataPersistent()) {
                val login = CydatraPreferences.getLogin(this)
                val password = CydatraPreferences.getPassword(this)

                if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
                    registerOpportunity = true
                }
            } else {
                if (app.manager == null) {
                    registerOpportunity = true
                }
            }
        }

        setContentView(R.layout.activity_register)

        // Header view
        mHeaderView = findViewById(R.id.headerView) as HeaderView
        mHeaderView.setText(getString(R.string.registration))

        // Selected country
        mTextView1 = findViewById(R.id.textView1) as TextView
        // The mapper returns a resource id for the country. An index outside Country.values()
        // would throw here.
        mTextView1.setText(ObjectResourceMapper.getString(Country.values()[mSelectedCountry]))

        // Binding
        mEditTextUsername = findViewById(R.id.editText1) as EditText
        mEditTextEmail = findViewById(R.id.editText2) as EditText
        mEditTextNewPassword = findViewById(R.id.editText3) as EditText
        mEditTextNewPasswordRepeat = findViewById(R.id.editText4) as EditText
        mEditTextQuestion = findViewById(R.id.editText5) as EditText
        mEditTextAnswer = findViewById(R.id.editText6) as EditText
        mEditTextTown = findViewById(R.id.editText7) as EditText
        mEditTextRecommend = findViewById(R.id.editText8) as EditText
        mCheckBox1 = findViewById(R.id.checkBox1) as CheckBox
        mButton1 = findViewById(R.id.button1) as Button
        mButton2 = findViewById(R.id.button2) as Button

        // Country picker
        mLinearLayout = findViewById(R.id.linearLayout1) as LinearLayout
        // Labels are rebuilt in enum order on each click, so a list position equals the enum
        // ordinal stored in mSelectedCountry. Any stored dialog is dismissed before it is
        // replaced.
        mLinearLayout.setOnClickListener {
            val items = Country.values().mapIndexed { i, _ ->
                getString(ObjectResourceMapper.getString(Country.values()[i]))
            }

            mBlurredDialog?.dismiss()
            mBlurredDialog = BlurredDialog.create(this@SignupActivity)
            // Selecting an item updates both the index and the label. The index is what is later
            // sent to register.
            mBlurredDialog?.initList(items.toTypedArray(), mSelectedCountry) { _, _, position, _ ->
                mSelectedCountry = position
                mTextView1.text = items[mSelectedCountry]
            }
            mBlurredDialog?.setOnDismissListener(this@SignupActivity)
            mBlurredDialog?.show()
        }

        // Button click listeners
        mButton1.setOnClickListener(onBtnNextClickListener)
        mButton2.setOnClickListener(onBtnShowOfferClickListener)

        // Input field initialization
        if (recommendId != -1) {
            // Pre-fills the referral field from the link. The user can still edit it, and its text
            // is what gets submitted.
            mEditTextRecommend.setText(recommendId.toString())
        }

        // Shown after the layout is set, so the form is visible behind it. Its button finishes the
        // activity, which blocks registration.
        if (!registerOpportunity) {
            BlurredDialog.create(this)
                .initSimpleMessage(R.string.error, R.string.register_illegal, { dialog, which -> finish() })
                .show()
        }
        
        // Collect events using lifecycleScope
        observeEvents()
    }
    
    /**
     * Collects events from the ViewModel's event flows
     */
    private fun observeEvents() {
        // repeatOnLifecycle(STARTED) cancels collection when the activity stops and restarts it on
        // the next start. Null results are skipped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.registerResult.collect { result ->
                    // Handle registration result events
                    if (result != null) {
                        // Closes the progress dialog opened by the Next button before the outcome
                        // is shown.
                        if (mBlurredDialog != null) {
                            mBlurredDialog!!.dismiss()
                            mBlurredDialog = null
                        }

                        Timber.d("SignUpActivity onPostExecute result is %s", result)
    
                        @StringRes var title: Int = R.string.registration
                        // The server code picks the message. 1 is success, -1 to -6 map to
                        // specific errors, and any other value, for example 0 or -7, falls to the
                        // generic error.
                        @StringRes val message: Int =
                            when (result) {
                                1     -> R.string.registration_done_with_out_confirm
                                -1    -> R.string.registration_error_email
                                -2    -> R.string.registration_error_nickname
                                -3    -> R.string.registration_error_password_5_symbols
                                -4    -> R.string.registration_error_password_not_equal
                                -5    -> R.string.registration_error_nickname_2_symbols
                                -6    -> R.string.registration_error_email_format
    
                                else -> R.string.registration_error_other
                            }
    
                        // Only the success message closes the activity when its dialog button is
                        // pressed. After an error, the form stays open for correction.
                        val finish = (message == R.string.registration_done_with_out_confirm)
                        BlurredDialog.create(this@SignupActivity)
                            .initSimpleMessage(title, message, { dialog, which ->
                                if (finish) {
                                    finish()
                                }
                            }).show()
                    }
                }
            }
        }
    }

    /**
     * Hides the navigation bar again whenever the window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            AndroidUtils.hideNavigationBar(this@SignupActivity)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keeps the chosen country across rotation or process recreation.
        outState.putInt(DATA_KEY_COUNTRY_INDEX, mSelectedCountry)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AndroidUtils.hideNavigationBar(this@SignupActivity)
    }

    /**
     * If a stored dialog is open, back closes only that dialog. Unstored message dialogs don't
     * take this branch.
     */
    override fun onBackPressed() {
        if (mBlurredDialog != null) {
            mBlurredDialog!!.dismiss()
            mBlurredDialog = null
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its error and returns, so only one
     * error appears per tap. The regex accepts an empty string, so the length check is what
     * requires at least 3 letters, digits or underscores. For example, "ab" passes the regex but
     * fails the length check.
     */
    private val onBtnNextClickListener = View.OnClickListener {
        val username = mEditTextUsername.text.toString()

        // Specify username format validation
        if (!username.matches("^[a-zA-Z0-9_]*$".toRegex())) {
            BlurredDialog.create(this@SignupActivity)
                .initSimpleMessage(R.string.error, R.string.dialog_register_incorrect_nickname, null).show()
            return@OnClickListener
        }

        // Minimal username length validation
        if (username.length <= 2) {
            BlurredDialog.create(this@SignupActivity)
                .initSimpleMessage(R.string.error, R.string.registration_error_nickname_2_symbols, null).show()
            return@OnClickListener
        }

        // Email format validation
        val email = mEditTextEmail.text.toString()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            BlurredDialog.create(this@SignupActivity)
                .initSimpleMessage(R.string.error, R.string.registration_error_email_format, null).show()
            return@OnClickListener
        }

        // Password length validation
        val newPassword = mEditTextNewPassword.text.toString()
        val newPasswordRepeat = mEditTextNewPasswordRepeat.text.toString()
        // At least 6 characters are required. For example, "12345" (length 5) is rejected.
        if (newPassword.length <= 5) {
            BlurredDialog.create(this@SignupActivity)
                .initSimpleMessage(R.string.error, R.string.registration_error_password_5_symbols, null).show()
            return@OnClickListener
        }

        // Pass equality validation
        if (newPassword != newPasswordRepeat) {
            BlurredDialog.create(this@SignupActivity)
                .initSimpleMessage(R.string.error, R.string.registration_error_password_not_equal, null).show()
            return@OnClickListener
        }

        // Secret question and answer validation
        val question = mEditTextQuestion.text.toString()
        val answer = mEditTextAnswer.text.toString()
        // A question and answer are required only when both fields are visible. Otherwise their
        // text, possibly empty, is still passed to register.
        if (mEditTextQuestion.visibility == View.VISIBLE) {
            if (mEditTextAnswer.visibility == View.VISIBLE) {
                if (question.isEmpty() || answer.isEmpty()) {
                    BlurredDialog.create(this@SignupActivity)
                        .initSimpleMessage(R.string.error, R.string.dialog_register_question, null).show()
                    return@OnClickListener
                }
            }
        }

        // Minimal city length validation
        val town = mEditTextTown.text.toString()
        // The town must have at least 3 characters.
        if (town.length < 3) {
            BlurredDialog.create(this@SignupActivity)
                .initSimpleMessage(R.string.error, R.string.dialog_register_incorrect_city, null).show()
            return@OnClickListener
        }

        // Offer agreement validation
        if (!mCheckBox1.isChecked) {
            BlurredDialog.create(this@SignupActivity)
                .initSimpleMessage(R.string.error, R.string.dialog_register_contract_offer_apply, null).show()
            return@OnClickListener
        }

        // The progress dialog is stored so the result handler, back press or onDismiss can clear
        // it. It is shown before register is called.
        mBlurredDialog = BlurredDialog.create(this@SignupActivity)
        mBlurredDialog?.initProgressDialog()
        mBlurredDialog?.setOnDismissListener(this@SignupActivity)
        mBlurredDialog?.show()

        // Sent as typed, and may be empty when there is no referral.
        val recommend = mEditTextRecommend.text.toString()
        
        // Use ViewModel for registration
        viewModel.register(
            username, email, newPassword, newPasswordRepeat,
            mSelectedCountry, town, question, answer, recommend, mCheckBox1.isChecked
        )
    }

    /**
     * Opens TextActivity with an upper-cased title and localized text read from assets by the name
     * contract_offer. The extra keys are plain string literals.
     */
    private val onBtnShowOfferClickListener = View.OnClickListener {
        val intent = Intent(this@SignupActivity, TextActivity::class.java)
        val title = getString(R.string.contract_offer).uppercase(Locale.getDefault())
        intent.putExtra("DATA_KEY_TITLE", title)
        intent.putExtra("DATA_KEY_TEXT",
            AndroidUtils.loadLocaledTextFileFromAssets(
                "contract_offer", this@SignupActivity))
        startActivity(intent)
    }

    companion object {
        private const val DATA_KEY_COUNTRY_INDEX = "DATA_KEY_COUNTRY_INDEX"
    }

    /**
     * Called by the dialogs that registered this listener, so mBlurredDialog never points at a
     * dialog that has already closed.
     */
    override fun onDismiss() {
        mBlurredDialog = null
    }
}
