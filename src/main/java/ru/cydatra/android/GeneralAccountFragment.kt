/*
 * Builds the account screen: team and manager summaries, buttons leading to team, manager, login,
 * signup and message screens, and a language selector that restarts the app in the new language.
 * Account data is read from the host CydatraActivity when views are set up. The messages button
 * asks the view model to load messages. The result comes back as an event collected in
 * observeViewModel, and consumeEvent passes it on to open the message screen. The host context
 * must implement OnLanguageChangedListener, which onAttach enforces before any view work.
 */
package ru.cydatra.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import kotlinx.coroutines.launch
import ru.cydatra.android.core.presentation.view.BaseFragment
import ru.cydatra.android.databinding.FragmentMoonGeneralAccountBinding
import ru.cydatra.android.domain.model.enums.Language
import ru.cydatra.android.model.message.Message
import ru.cydatra.android.presentation.model.common.GeneralAccountEvent
import ru.cydatra.android.presentation.view.auth.SignupActivity
import ru.cydatra.android.presentation.view.auth.SplashActivity
import ru.cydatra.android.presentation.view.manager.ManagerActivity
import ru.cydatra.android.presentation.view.message.MessageMasterDetailActivity
import ru.cydatra.android.presentation.view.team.SelectTeamFragment
import ru.cydatra.android.presentation.view.team.TeamActivity
import ru.cydatra.android.presentation.viewmodel.common.GeneralAccountViewModel
import ru.cydatra.android.utils.LocaleUtil
import ru.cydatra.android.utils.animatePress
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber

@AndroidEntryPoint(BaseFragment::class)
class GeneralAccountFragment :
    Hilt_GeneralAccountFragment<GeneralAccountViewModel, FragmentMoonGeneralAccountBinding>() {

    /**
     * Holds the host context once onAttach has run, and is null before that.
     */
    private var languageChangedListener: OnLanguageChangedListener? = null

    override fun getViewModelType(): Class<GeneralAccountViewModel> =
        GeneralAccountViewModel::class.java

    override fun getViewBindingType(): Class<FragmentMoonGeneralAccountBinding> =
        FragmentMoonGeneralAccountBinding::class.java

    override fun getViewBinding(): FragmentMoonGeneralAccountBinding =
        FragmentMoonGeneralAccountBinding.inflate(layoutInflater)

    /**
     * If the cast fails, a new ClassCastException is thrown, so this fragment cannot attach to a
     * host that does not implement OnLanguageChangedListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        languageChangedListener = try {
            context as OnLanguageChangedListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnArticleSelectedListener")
        }
    }

    interface OnLanguageChangedListener {
        fun onLanguageChanged()
    }

    /**
     * Both blocks run only when the activity is a CydatraActivity. For any other host, the buttons
     * and texts keep their layout defaults.
     */
    override fun setUpViews(view: View) {
        // User data
        (requireActivity() as? CydatraActivity)?.let { act ->
            if (act.getTeam() != null) {
                // The label joins the manage_team string and the team name with a colon.
                binding.btn2.text = "${getString(R.string.manage_team)}: ${act.getTeam()?.name}"
                binding.btn2.setOnClickListener {
                    startActivity(
                        Intent(
                            activity,
                            TeamActivity::class.java
                        )
                    )
                }
                // Team money goes through the shared decimalFormat and then into the
                // team_money_format template.
                binding.text2.text = String.format(
                    getString(R.string.team_money_format),
                    AndroidUtils.decimalFormat.format((activity as CydatraActivity).getTeam()?.money)
                )
            } else {
                binding.btn2.visibility = View.GONE
                binding.text2.visibility = View.GONE
            }
        }
        (requireActivity() as? CydatraActivity)?.let { act ->
            if (act.getManager() != null) {
                val managerConst = getString(R.string.manager)
                binding.btn1.text = "$managerConst: ${
                    (activity as CydatraActivity).getManager()?.nickname
                }"
                binding.btn1.setOnClickListener {
                    startActivity(
                        Intent(
                            activity,
                            ManagerActivity::class.java
                        )
                    )
                }
                // btn3 opens messages only for a logged-in manager. Without a manager it is
                // relabelled for registration below.
                binding.btn3.text = getString(R.string.my_messages)
                binding.btn3.setOnClickListener {
                    // Requests page 0 in the current app language. The list arrives asynchronously
                    // as a GeneralAccountEvent.Messages and is handled in consumeEvent, not here.
                    viewModel.loadMessages(0, CydatraApplication.language.value)
                }

                // Manager money is truncated with toInt before formatting, so a value of 1234.9 is
                // shown as 1234.
                binding.text1.text = String.format(
                    getString(R.string.manager_money_format),
                    AndroidUtils.decimalFormat.format(
                        (activity as CydatraActivity)
                            .getManager()
                            ?.money
                            ?.toInt()
                    )
                )
            } else {
                // With no manager, btn1 and btn3 become login and registration. Login passes
                // DATA_KEY_SHOW_AUTH as true to SplashActivity.
                binding.btn1.setText(R.string.login)
                binding.btn1.setOnClickListener { v -> v.animatePress {
                    val intent = Intent(activity, SplashActivity::class.java)
                    intent.putExtra("DATA_KEY_SHOW_AUTH", true)
                    activity?.startActivityWithFade(intent)
                } }
                binding.btn3.setText(R.string.registration)
                binding.btn3.setOnClickListener { v -> v.animatePress {
                    val intent = Intent(activity, SignupActivity::class.java)
                    activity?.startActivityWithFade(intent)
                } }

                binding.text1.visibility = View.GONE
            }
            // This listener is set whether or not a manager exists, and it opens the page through
            // an ACTION_VIEW intent.
            binding.btnBuyManagerFinances.setOnClickListener { v -> v.animatePress {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.game-site.example/thanks.htm"))
                activity?.startActivityWithFade(browserIntent)
            } }
        }
    }

    /**
     * A selection equal to preliminarySelectedLanguageIndex is ignored. Position 0 means English
     * and 1 means Russian. Any other position keeps the stored preference. The choice is then
     * saved and applied, the host is notified, and the activity is replaced by SplashActivity so
     * the screens are rebuilt.
     */
    var languageItemClicked: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                Timber.d("position = $position")
                Timber.d("preliminarySelectedLanguageIndex = $preliminarySelectedLanguageIndex")
                val selectedLanguageId = position
                if (selectedLanguageId != preliminarySelectedLanguageIndex) {
                    var language = CydatraPreferences.getLanguage(requireActivity())
                    when (position) {
                        0 -> {
                            language = Language.ENGLISH.value
                        }

                        1 -> {
                            language = Language.RUSSIAN.value
                        }
                    }
                    activity?.let {
                        // The !! throws if the stored preference was null and the position was
                        // neither 0 nor 1.
                        CydatraPreferences.setLanguage(it, language!!)
                    }
                    LocaleUtil.setLocale(activity, language)
                    // These flags tell other screens that cached, language-dependent data must be
                    // reloaded.
                    CydatraApplication.isLanguageChanged = true
                    SelectTeamFragment.setListNeedUpdate(true)
                    languageChangedListener?.onLanguageChanged()
                    // The host is finished and a fresh SplashActivity is started, so the user does
                    // not return to a screen in the old language.
                    requireActivity().finish()
                    startActivity(Intent(requireActivity(), SplashActivity::class.java))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    /**
     * Collection is cancelled whenever the lifecycle drops below STARTED and resumes on restart,
     * so events are never handled while the fragment is stopped.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(viewModel) {
                    events.collect { consumeEvent(it) }
                }
            }
        }
    }

    /**
     * The when covers both event types: messages open the detail screen, and errors go to
     * onErrorReceived.
     */
    internal fun consumeEvent(event: GeneralAccountEvent) {
        when(event) {
            is GeneralAccountEvent.Messages -> onMessagesReceived(event.messages)
            is GeneralAccountEvent.Error -> onErrorReceived(event.error)
        }
    }

    /**
     * The list is copied into an ArrayList so it can be stored as a Serializable extra under the
     * key "messages".
     */
    private fun onMessagesReceived(messages: List<Message>) {
        val i = Intent(activity, MessageMasterDetailActivity::class.java)
        i.putExtra(
            "messages",
            ArrayList(messages) as Serializable
        )
        
        activity?.startActivityWithFade(i)
    }

    /**
     * Starts at -1, which matches no list position, so any selection differs from it.
     */
    private var preliminarySelectedLanguageIndex = -1
}
