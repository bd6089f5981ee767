/*
 * Runs a paged editor for one match composition: the activity holds a Composition, the opponent
 * and the upcoming match, and implements IRequest mostly by delegating reads and writes to that
 * Composition. It loads its state from the saved bundle or the launch intent, then builds a
 * JazzyViewPager whose SectionsPagerAdapter lazily creates the page fragments and stores them in
 * the activity's fields. Changes to main or reserve players prune stale replaces and discard the
 * replaces, combinations and result fragments so those pages are rebuilt. The page set grows from
 * 2 to 8 or 9 once players are filled, depending on whether any reserve is picked. The finished
 * composition can be written to a .leg file in the external cache or sent through the view model,
 * whose reply arrives as an event.
 */
package ru.cydatra.android.presentation.view.composition

import android.content.DialogInterface
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.jfeinstein.jazzyviewpager.JazzyViewPager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.cydatra.android.R
import ru.cydatra.android.config.AppConfig
import ru.cydatra.android.core.presentation.view.BaseActivity
import ru.cydatra.android.databinding.ActivityRequestBinding
import ru.cydatra.android.model.ModelUtils
import ru.cydatra.android.model.Point
import ru.cydatra.android.model.composition.Composition
import ru.cydatra.android.model.composition.Replace
import ru.cydatra.android.model.composition.RequestPlayerConfig
import ru.cydatra.android.model.composition.combination.Combination
import ru.cydatra.android.model.match.MatchFuture
import ru.cydatra.android.model.player.Player
import ru.cydatra.android.model.player.Position
import ru.cydatra.android.model.team.TeamTitle
import ru.cydatra.android.presentation.model.composition.CompositionEvent
import ru.cydatra.android.presentation.view.auth.SplashActivity
import ru.cydatra.android.presentation.view.composition.combination.CombinationListFragment
import ru.cydatra.android.presentation.view.player.PlayerCompareActivity
import ru.cydatra.android.presentation.view.team.TeamView
import ru.cydatra.android.presentation.viewmodel.composition.CompositionViewModel
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.utils.animatePress
import ru.cydatra.android.utils.startActivityWithFade
import timber.log.Timber
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Hilt generates Hilt_CompositionActivity on top of BaseActivity. The activity is also the pager's
 * global-layout listener, which it uses to show the opening tutorial.
 */
@AndroidEntryPoint(BaseActivity::class)
class CompositionActivity :
    Hilt_CompositionActivity<CompositionViewModel, ActivityRequestBinding>(),
    IRequest,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Each fragment field caches the instance that SectionsPagerAdapter.getItem built for a page.
     * It is null until the page is first created, after updateReplaces drops it, or before
     * onRestoreInstanceState fills it back, so every use checks for null.
     */
    private var basicSettingsFragment: BasicSettingsFragment? = null
    private var pickPlayersFragment: PickPlayersFragment? = null
    private var specialPlayersFragment: SpecialPlayersFragment? = null
    private var positionsDefenseFragment: PositioningFragment? = null
    private var positionsAttackFragment: PositioningFragment? = null
    private var individualTasksFragment: IndividualTaskMasterFragment? = null
    private var replacesFragment: ReplaceFragment? = null
    private var combinationsFragment: CombinationListFragment? = null
    private var resultsFragment: ResultFragment? = null

    /**
     * Created in onCydatraActivityCreated. It stays null if that method returns early because the
     * match data is missing.
     */
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    /**
     * Most IRequest methods dereference this with !!, so it must be set before any page calls into
     * the activity. A fresh launch substitutes an empty Composition when the intent carries none.
     */
    private var composition: Composition? = null
    private var opponent: TeamTitle? = null
    private var futureGame: MatchFuture? = null
    /**
     * Limits onGlobalLayout to a single tutorial dialog. It is not written to the bundle, so a
     * recreated activity starts with it false again.
     */
    private var mTutorialShown = false
    private var compositionFilePath: String = ""

    /**
     * True once the last server reply contained the success phrase. It is kept in the bundle, and
     * back press then finishes with RESULT_OK instead of asking for confirmation.
     */
    private var mSaved = false

    /**
     * The next three getters expose the activity's state to callers of IRequest and may return
     * null, except composition after setup.
     */
    override fun getComposition(): Composition? {
        return composition
    }

    override fun getOpponent(): TeamTitle? {
        return opponent
    }

    override fun getFutureGame(): MatchFuture? {
        return futureGame
    }

    override fun getViewModelType(): Class<CompositionViewModel> {
        return CompositionViewModel::class.java
    }

    override fun getViewBindingType(): Class<ActivityRequestBinding> {
        return ActivityRequestBinding::class.java
    }

    override fun getViewBinding(): ActivityRequestBinding {
        return ActivityRequestBinding.inflate(layoutInflater)
    }

    /**
     * Restores or reads the model state, fills the header views, and closes the screen if the
     * match is missing. Otherwise it wires the pager, its indicator and the per-page tutorials, in
     * that order.
     */
    override fun onCydatraActivityCreated(savedInstanceState: Bundle?) {
        super.onCydatraActivityCreated(savedInstanceState)

        // Debug logging to track intent data
        timber.log.Timber.e("CompositionActivity started. savedInstanceState=$savedInstanceState")
        timber.log.Timber.e("Intent: ${intent}")
        timber.log.Timber.e("Intent extras: ${intent.extras}")
        timber.log.Timber.e("Intent extras keys: ${intent.extras?.keySet()}")

        // The bundle written by onSaveInstanceState takes precedence, so edits survive recreation.
        // The intent is read only on first creation.
        if (savedInstanceState != null) {
            composition = savedInstanceState.getSerializable(DATA_KEY_COMPOSITION) as Composition?
            opponent = savedInstanceState.getSerializable(DATA_KEY_OPPONENT) as TeamTitle?
            futureGame = savedInstanceState.getSerializable(DATA_KEY_FUTURE_GAME) as MatchFuture?
            mSaved = savedInstanceState.getBoolean(DATA_KEY_SAVED)
        } else {
            // Callers pass the three DATA_KEY_ values from the companion as extra names. A missing
            // composition extra gives null here.
            composition = intent.getSerializableExtra(DATA_KEY_COMPOSITION) as Composition?

            if (composition == null) {
                composition = Composition()
            }
            
            opponent = intent.getSerializableExtra(DATA_KEY_OPPONENT) as TeamTitle?
            val rawFutureGame = intent.getSerializableExtra(DATA_KEY_FUTURE_GAME)
            Timber.d("Raw futureGame from intent: $rawFutureGame, class: ${rawFutureGame?.javaClass?.name}")
            // as? turns an extra of another type into null instead of throwing a
            // ClassCastException. The null check further down then ends the activity.
            futureGame = rawFutureGame as? MatchFuture
            Timber.d("Cast futureGame: $futureGame")
        }

        menuDrawer?.setMenuView(R.layout.menu_top)
        menuDrawer?.menuSize = resources.getDimensionPixelSize(R.dimen.menudrawer_size)
        findViewById<View>(R.id.relativeLayout1)
            .setBackgroundResource(R.drawable.moon_menu_background)
        // Both header views are cast to TeamView. The left one shows the user's own team and the
        // right one the opponent, which may be null.
        val teamView1 = findViewById<View>(R.id.teamView1) as TeamView
        teamView1.team = getTeam()
        val teamView2 = findViewById<View>(R.id.teamView2) as TeamView
        teamView2.team = opponent
        
        // Without a match the pager is never set up. The dialog's button finishes the activity,
        // and the early return skips everything below.
        if (futureGame == null) {
            showSimpleMessageDialog(
                getString(R.string.error),
                "Ошибка загрузки данных матча. Попробуйте снова."
            ) { _, _ ->
                finish()
            }
            return
        }

        (findViewById<View>(R.id.textView5) as TextView).text =
            if (futureGame?.name != null) futureGame?.name else ""
        (findViewById<View>(R.id.textView4) as TextView).text = "${futureGame?.dateString ?: ""} (сезон: ${futureGame?.season ?: 0}, день: ${futureGame?.day ?: 0})"
        (findViewById<View>(R.id.button1) as Button).setOnClickListener { v ->
            v.animatePress {
                // The team is cast to Serializable for the "players" extra. The cast throws if
                // getTeam() returns something that is not Serializable.
                val i = Intent(this, PlayerCompareActivity::class.java)
                i.putExtra("players", getTeam() as Serializable)
                startActivityWithFade(i)
            }
        }

        // The base class exposes binding under a broader type, so it is narrowed here to reach the
        // pager and indicator.
        val binding = binding as ActivityRequestBinding

        // Set up the ViewPager with the sections adapter.
        binding.pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut)
        binding.pager.setFadeEnabled(true)
        // The adapter may be built before onRestoreInstanceState has refilled the fragment fields.
        // The framework calls that method after this one.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        binding.pager.adapter = mSectionsPagerAdapter
        binding.pager.currentItem = 0

        // Bind the indicator to the pager
        binding.indicator.setViewPager(binding.pager)
        // Page indexes map to tutorials; pages 6 to 8 shift by one when no reserve is picked, just
        // as in getItem and getPageTitle. For example, with reserves, index 6 is replaces and
        // shows COMPOSITION8; without reserves, index 6 is combinations and shows COMPOSITION9.
        binding.indicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(index: Int) {
                when (index) {
                    1 -> Tutorial.COMPOSITION3.showTutorialDialog(this@CompositionActivity)
                    2 -> Tutorial.COMPOSITION4.showTutorialDialog(this@CompositionActivity)
                    3 -> Tutorial.COMPOSITION5.showTutorialDialog(this@CompositionActivity)
                    4 -> Tutorial.COMPOSITION6.showTutorialDialog(this@CompositionActivity)
                    5 -> Tutorial.COMPOSITION7.showTutorialDialog(this@CompositionActivity)
                    6 -> if (isReplacesAvailable) {
                        Tutorial.COMPOSITION8.showTutorialDialog(this@CompositionActivity)
                    } else {
                        Tutorial.COMPOSITION9.showTutorialDialog(this@CompositionActivity)
                    }
                    7 -> if (isReplacesAvailable) {
                        Tutorial.COMPOSITION9.showTutorialDialog(this@CompositionActivity)
                    } else {
                        Tutorial.COMPOSITION10.showTutorialDialog(this@CompositionActivity)
                    }
                    8 -> {
                        if (isReplacesAvailable) {
                            Tutorial.COMPOSITION10.showTutorialDialog(this@CompositionActivity)
                        } else {
                            // Without reserves getCount returns at most 8, so index 8 is not
                            // offered by the adapter in this state.
                            throw IllegalArgumentException()
                        }
                    }
                }
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
            override fun onPageScrollStateChanged(arg0: Int) {}
        })

        // Shows the first tutorial once the pager has been laid out
        binding.pager.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Fragment references are looked up under the same class-name keys that onSaveInstanceState
     * writes. Defense and Attack use their own subclass names, so the two PositioningFragment
     * fields do not overwrite each other.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        basicSettingsFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            BasicSettingsFragment::class.java.name
        ) as BasicSettingsFragment?
        pickPlayersFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            PickPlayersFragment::class.java.name
        ) as PickPlayersFragment?
        specialPlayersFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            SpecialPlayersFragment::class.java.name
        ) as SpecialPlayersFragment?
        positionsDefenseFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            PositioningFragment.Defense::class.java.name
        ) as PositioningFragment.Defense?
        positionsAttackFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            PositioningFragment.Attack::class.java.name
        ) as PositioningFragment.Attack?
        individualTasksFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            IndividualTaskMasterFragment::class.java.name
        ) as IndividualTaskMasterFragment?
        replacesFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            ReplaceFragment::class.java.name
        ) as ReplaceFragment?
        combinationsFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            CombinationListFragment::class.java.name
        ) as CombinationListFragment?
        resultsFragment = supportFragmentManager.getFragment(
            savedInstanceState,
            ResultFragment::class.java.name
        ) as ResultFragment?
    }

    /**
     * The three model objects are stored as Serializable. Each fragment that currently exists is
     * stored through the FragmentManager under its class name, so onRestoreInstanceState can
     * reattach the references.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(DATA_KEY_COMPOSITION, composition)
        outState.putSerializable(DATA_KEY_OPPONENT, opponent)
        outState.putSerializable(DATA_KEY_FUTURE_GAME, futureGame)
        outState.putBoolean(DATA_KEY_SAVED, mSaved)
        if (basicSettingsFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                BasicSettingsFragment::class.java.name,
                basicSettingsFragment!!
            )
        }
        if (pickPlayersFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                PickPlayersFragment::class.java.name,
                pickPlayersFragment!!
            )
        }
        if (specialPlayersFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                SpecialPlayersFragment::class.java.name,
                specialPlayersFragment!!
            )
        }
        if (positionsDefenseFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                PositioningFragment.Defense::class.java.name,
                positionsDefenseFragment!!
            )
        }
        if (positionsAttackFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                PositioningFragment.Attack::class.java.name,
                positionsAttackFragment!!
            )
        }
        if (individualTasksFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                IndividualTaskMasterFragment::class.java.name,
                individualTasksFragment!!
            )
        }
        if (replacesFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                ReplaceFragment::class.java.name,
                replacesFragment!!
            )
        }
        if (combinationsFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                CombinationListFragment::class.java.name,
                combinationsFragment!!
            )
        }
        if (resultsFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                ResultFragment::class.java.name,
                resultsFragment!!
            )
        }
    }

    /**
     * Toggles swiping between pages, so a page can block paging while it handles its own gestures.
     */
    override fun setViewPagerEnabled(f: Boolean) {
        val binding = binding as ActivityRequestBinding
        binding.pager.setPagingEnabled(f)
    }

    /**
     * The model is updated first, then updateReplaces removes replaces that point at empty slots.
     * Only after that are the positioning and special-player pages refreshed from the new data.
     */
    override fun setPlayer(index: Int, player: Player?) {
        composition!!.setPlayer(index, player)
        updateReplaces()
        if (positionsDefenseFragment != null) positionsDefenseFragment!!.loadPlayerViews()
        if (positionsAttackFragment != null) positionsAttackFragment!!.loadPlayerViews()
        if (specialPlayersFragment != null) specialPlayersFragment!!.updatePlayerNames()
        if (replacesFragment != null) replacesFragment!!.notifyReplacesUpdated()
    }

    /**
     * Drops replaces whose players are gone and removes the replaces, combinations
     * and results fragments so they get recreated.
     */
    private fun updateReplaces() {
        // Index-based removal: after removing at i, the i-- and i++ pair re-examines the same
        // index, which now holds the next entry. Example: for [A, B, C] with B stale, i=1 removes
        // B, then i goes back to 1 and C is checked. A replace is dropped when its main slot or
        // its reserve slot is empty.
        var i = 0
        while (i < composition!!.getReplacesList().size) {
            val r = composition!!.getReplacesList()[i]
            if (getPlayer(r.pFromIndex) == null || getPlayerReplace(r.pToIndex) == null) {
                composition!!.getReplacesList().removeAt(i)
                i--
            }
            i++
        }
        // FragmentPagerAdapter finds an existing fragment by a tag built from the page position
        // and reuses it. Removing these three fragments and nulling their fields makes getItem
        // build new ones, so pages 6 to 8 can change kind when reserves appear or disappear.
        val ft = supportFragmentManager.beginTransaction()
        if (replacesFragment != null) {
            ft.remove(replacesFragment!!)
            replacesFragment = null
        }
        if (combinationsFragment != null) {
            ft.remove(combinationsFragment!!)
            combinationsFragment = null
        }
        if (resultsFragment != null) {
            ft.remove(resultsFragment!!)
            resultsFragment = null
        }
        // commit() is asynchronous; the removals are applied on a later pass of the main thread.
        ft.commit()
    }

    override fun getPlayer(at: Int): Player? {
        return composition!!.getPlayer(at)
    }

    /**
     * @return total number of players
     */
    override fun getPlayersCount(): Int = composition!!.playersCount
    override fun getPlayerPositionsAttack(): Array<Point> = composition!!.positionsAttack
    override fun getPlayerPositionsDefense(): Array<Point> = composition!!.positionsDefense
    override fun isNoPlayers(): Boolean = composition!!.isPlayersEmpty

    /**
     * Reserve slots are indexed separately from main slots, from 0 to getPlayerReplaceCount() - 1.
     */
    override fun getPlayerReplace(at: Int): Player? {
        return composition!!.getPlayerReplace(at)
    }

    /**
     * Clearing or changing a reserve can invalidate replaces and change isReplacesAvailable, so
     * this setter runs the same pruning as setPlayer.
     */
    override fun setPlayerReplace(at: Int, p: Player?) {
        composition!!.setPlayerReplace(at, p)
        updateReplaces()
    }

    override fun getPlayerReplaceCount(): Int = composition!!.playersReplaceCount

    /**
     * The file name is the current time down to milliseconds plus ".leg", in the pattern
     * year_month_day_hour_minute_second_millis. It is written under externalCacheDir/cydatra/, and
     * the directory is created if absent.
     */
    @Throws(IOException::class)
    private fun writeRequest(): String {
        // The pattern has no fixed Locale, so the digits follow the device's default locale. Two
        // writes in the same millisecond would target the same file name.
        val formatter = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS")
        val now = Date()
        val fileName = formatter.format(now) + ".leg"
        // The result of mkdirs is not checked. If the directory cannot be created, the write
        // inside Composition.writeRequest is where the failure shows.
        File(externalCacheDir.toString() + "/cydatra/").mkdirs()
        val f = File(externalCacheDir.toString() + "/cydatra/" + fileName)
        // Each device field starts with a fixed fallback. A read that returns nothing or throws
        // (for example a SecurityException without the telephony permission) leaves the fallback
        // in place, because the exceptions are swallowed.
        var phoneNumber = "NUMBER_UNDEFINED"
        var imeiCode: String? = null
        val systemService = getSystemService(TELEPHONY_SERVICE)
        if (systemService != null) {
            val manager = systemService as TelephonyManager
            try {
                val number = manager.line1Number
                if (number != null && !ModelUtils.isEmpty(number)) {
                    phoneNumber = number
                }
            } catch (ignored: Exception) {
            }
            try {
                imeiCode = manager.deviceId
            } catch (ignored: Exception) {
            }
        }
        var macAdress: String? = null
        // The Wi-Fi service is taken from the application context. A missing connection info
        // leaves the address null, and it is replaced by the fixed fallback below.
        val manager = applicationContext.getSystemService(WIFI_SERVICE)
        if (manager != null) {
            val wifiManager = manager as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo != null) {
                macAdress = wifiInfo.macAddress
            }
        }
        if (macAdress == null) {
            macAdress = "00:00:00:00:00:00"
        }
        if (imeiCode == null) {
            imeiCode = "000000000000000"
        }
        // getSessionData()!! throws if there is no session. The file is written in the Cp1251
        // charset together with the device fields and the app name and version from AppConfig.
        composition!!.writeRequest(
            getSessionData()!!,
            f,
            "Cp1251",
            phoneNumber,
            macAdress,
            imeiCode,
            AppConfig.appName,
            AppConfig.appVersion
        )
        // The file just written is read back only to log its text at debug level. The returned
        // absolute path is what saveRequest shows to the user.
        val content = getStringFromFile(f.absolutePath)
        Timber.d("request content: \n\n$content")
        return f.absolutePath
    }

    @Throws(Exception::class)
    fun convertStreamToString(inputStream: InputStream?): String {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val sb = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            sb.append(line).append("\n")
        }
        reader.close()
        return sb.toString()
    }

    @Throws(Exception::class)
    fun getStringFromFile(filePath: String?): String {
        val fl = File(filePath)
        val fin = FileInputStream(fl)
        val ret = convertStreamToString(fin)
        fin.close()
        return ret
    }

    /**
     * Only IOException is turned into the error dialog. Any other exception from writing or
     * reading back propagates out of this method.
     */
    override fun saveRequest() {
        try {
            val requestPath = writeRequest()
            Toast.makeText(
                this,
                resources.getString(R.string.request_saved_to_file) + "\n" + requestPath,
                Toast.LENGTH_LONG
            ).show()
        } catch (e: IOException) {
            showSimpleMessageDialog(
                R.string.error,
                R.string.dialog_text_write_file_error,
                null
            )
        }
    }

    /**
     * When session data is not persistent, the user is sent back to SplashActivity with the back
     * stack cleared and this screen is finished. Otherwise the match and composition go to the
     * view model, and the outcome arrives later as a PostCompositionResult event.
     */
    override fun postRequest() {
        if (!isDataPersistent()) {
            val i = Intent(this, SplashActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
            finish()
        } else {
            // send request to server
            viewModel.sendCompositionJson(futureGame!!, composition!!, false)
        }
    }

    /**
     * Events are collected only while the activity is at least STARTED. repeatOnLifecycle cancels
     * the collection on stop and starts a new one on the next start.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val events = (viewModel as CompositionViewModel).events
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect { event ->
                    consumeEvent(event)
                }
            }
        }
    }

    /**
     * The when has no else branch, so it covers both kinds of CompositionEvent handled here.
     */
    private fun consumeEvent(event: CompositionEvent) {
        when (event) {
            is CompositionEvent.PostCompositionResult -> onPostCompositionResultReceived(event.result)
            is CompositionEvent.Error -> onErrorReceived(event.error)
        }
    }

    /**
     * Success is detected only by the presence of a fixed phrase in the server text. mSaved is
     * overwritten on every reply, so a failed resend clears an earlier success.
     */
    private fun onPostCompositionResultReceived(result: String) {
        mSaved = result.contains("Удачной генерации")
        if (mSaved) {
            // getTimeLeft()!! must return at least three parts, which fill the success message.
            // The dialog's button finishes with RESULT_OK.
            val sTime = serverState.getTimeLeft()!!
            showSimpleMessageDialog(
                getString(R.string.composition_sent_dialog_title),
                getString(
                    R.string.composition_sent_success,
                    sTime[0],
                    sTime[1],
                    sTime[2]
                )
            ) { _, _ ->
                setResult(RESULT_OK, Intent())
                finish()
            }
        } else {
            // On failure the raw server text is shown and the activity stays open for edits.
            showSimpleMessageDialog(
                getString(R.string.composition_sent_dialog_title),
                result,
                null
            )
        }
        if (compositionFilePath.isNotEmpty()) {
            val compositionFile = File(compositionFilePath)
            compositionFile.delete()
        }
    }

    override fun setPlayerConfig(position: Int, p: RequestPlayerConfig?) {
        // p must be non-null; a null config throws here before reaching the Composition.
        composition!!.setPlayerConfig(position, p!!)
    }

    override fun getPlayerConfig(position: Int): RequestPlayerConfig? {
        return composition!!.getPlayerConfig(position)
    }

    override fun getSchema(): Int {
        return composition!!.schema
    }

    /**
     * An unchanged schema is a no-op. Otherwise a new Composition is built from only the schema,
     * style and aggression, and it replaces the old one. The pick-players and positioning pages
     * are then told to reload.
     */
    override fun setSchema(schema: Int) {
        if (composition!!.schema == schema) return
        val style = composition!!.style
        val aggression = composition!!.aggression
        composition = Composition(schema, style, aggression)
        if (pickPlayersFragment != null) pickPlayersFragment!!.setSchema(schema)
        if (positionsDefenseFragment != null) positionsDefenseFragment!!.loadPlayerViews()
        if (positionsAttackFragment != null) positionsAttackFragment!!.loadPlayerViews()
    }

    override fun getAggression(): Int {
        return composition!!.aggression
    }

    override fun setAggression(aggression: Int) {
        composition!!.aggression = aggression
    }

    override fun getStyle(): Int {
        return composition!!.style
    }

    override fun setStyle(style: Int) {
        composition!!.style = style
    }

    override fun getPlayersReplace(): Array<Player?> {
        return composition!!.playersReplace
    }

    override fun getPlayers(): Array<Player?> {
        return composition!!.players
    }

    /**
     * An index of -1 means that no captain is chosen. The setter stores whatever indexOfPlayer
     * returns for p, and the same scheme repeats for the penalty, free-kick, penalty-kick and
     * corner-kick takers below.
     */
    override fun getPlayerCaptain(): Player? = if (composition!!.playerCaptainIndex == -1) {
            null
        } else composition!!.getPlayer(composition!!.playerCaptainIndex)
    override fun setPlayerCaptain(p: Player?) {
            composition!!.playerCaptainIndex = composition!!.indexOfPlayer(p)
        }

    override fun getPlayerPenalty(): Player? = if (composition!!.playerPenaltyIndex == -1) {
            null
        } else composition!!.getPlayer(composition!!.playerPenaltyIndex)
    override fun setPlayerPenalty(p: Player?) {
            composition!!.playerPenaltyIndex = composition!!.indexOfPlayer(p)
        }

    override fun getPlayerFreeKicks(): Player? = if (composition!!.playerFreeKicksIndex == -1) {
            null
        } else composition!!.getPlayer(composition!!.playerFreeKicksIndex)
    override fun setPlayerFreeKicks(p: Player?) {
            composition!!.playerFreeKicksIndex = composition!!.indexOfPlayer(p)
        }

    override fun getPlayerPenaltyKicks(): Player? = if (composition!!.playerPenaltyKicksIndex == -1) {
            null
        } else composition!!.getPlayer(composition!!.playerPenaltyKicksIndex)
    override fun setPlayerPenaltyKicks(p: Player?) {
            composition!!.playerPenaltyKicksIndex = composition!!.indexOfPlayer(p)
        }

    override fun getPlayerCornerKicks(): Player? = if (composition!!.playerCornerKicksIndex == -1) {
            null
        } else composition!!.getPlayer(composition!!.playerCornerKicksIndex)
    override fun setPlayerCornerKicks(p: Player?) {
            composition!!.playerCornerKicksIndex = composition!!.indexOfPlayer(p)
        }

    /**
     * The ticket and name are stored straight on the Composition; the name may be null.
     */
    override fun getRequestTicket(): Int = composition!!.ticket
    override fun setRequestTicket(requestTicket: Int) {
            composition!!.ticket = requestTicket
        }
    override fun getRequestName(): String? = composition!!.name
    override fun setRequestName(requestName: String?) {
            composition!!.name = requestName
        }

    /**
     * Returns the Composition's own list, so edits made by the caller change the model directly.
     */
    override fun getReplacesList(): LinkedList<Replace>? {
        return composition!!.getReplacesList()
    }

    override fun getCombinationsList(): LinkedList<Combination>? {
        return composition!!.getCombinationsList()
    }

    /**
     * After a successful send, back finishes with RESULT_OK at once. Otherwise a yes/no dialog
     * asks first, and only the positive button finishes, without setting a result.
     */
    override fun onCydatraActivityBackPressed(): Boolean {
        if (mSaved) {
            val returnIntent = Intent()
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            // показать диалог с выбором
            showYesNoDialog(
                resources.getString(R.string.dialog_title_confirmation),
                resources
                    .getString(R.string.dialog_title_confirmation_exit_request)
            ) { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish()
                }
            }
        }
        return false
    }

    override fun getPosition(index: Int): Position? {
        return composition!!.getPlayerPosition(index)
    }

    /**
     * These index straight into the Composition's arrays. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getPositionAttack(index: Int): Point {
        return composition!!.positionsAttack[index]
    }

    override fun getPositionDefense(index: Int): Point {
        return composition!!.positionsDefense[index]
    }

    /**
     * The point must be non-null, and it replaces the array element in place.
     */
    override fun setPositionAttack(index: Int, point: Point?) {
        composition!!.positionsAttack[index] = point!!
    }

    override fun setPositionDefense(index: Int, point: Point?) {
        composition!!.positionsDefense[index] = point!!
    }

    /**
     * The findBest methods let the special-players page offer a suggestion. Each returns whatever
     * the Composition picks, which may be null.
     */
    override fun findBestPlayerCaptain(): Player? {
        return composition!!.findBestPlayerCaptain()
    }

    override fun findBestPlayerPenalty(): Player? {
        return composition!!.findBestPlayerPenalty()
    }

    override fun findBestPlayerFreeKicks(): Player? {
        return composition!!.findBestPlayerFreeKicks()
    }

    override fun findBestPlayerPenaltyKicks(): Player? {
        return composition!!.findBestPlayerPenaltyKicks()
    }

    override fun findBestPlayerCornerKicks(): Player? {
        return composition!!.findBestPlayerCornerKicks()
    }

    /**
     * True as soon as any reserve slot holds a player. For example, 0 of N reserves picked gives
     * false and an 8-page pager; picking one reserve gives 9 pages and moves combinations from
     * index 6 to index 7.
     */
    override fun isReplacesAvailable(): Boolean
        {
            var f = false
            for (i in 0 until playerReplaceCount) {
                if (getPlayerReplace(i) != null) {
                    f = true
                    break
                }
            }
            return f
        }

    /**
     * Called on each layout pass of the pager. The flag limits the first tutorial to one showing
     * per activity instance.
     */
    override fun onGlobalLayout() {
        if (!mTutorialShown) {
            Tutorial.COMPOSITION1.showTutorialDialog(this)
            mTutorialShown = true
        }
    }

    /**
     * fm!! throws if no FragmentManager is passed. Page order depends on isReplacesAvailable, and
     * getItem, getPageTitle and onPageSelected must stay in step with that order.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        /**
         * The count returned last time, used to notice when the number of pages changes.
         */
        private var previousCount: Int = 0
        /**
         * Creates a page's fragment on first request and stores it in the matching activity field,
         * so the activity can push updates into it. Indexes outside the current layout throw
         * IllegalArgumentException.
         */
        override fun getItem(i: Int): Fragment {
            when (i) {
                0 -> {
                    if (basicSettingsFragment == null) {
                        basicSettingsFragment = BasicSettingsFragment()
                    }
                    return basicSettingsFragment!!
                }

                1 -> {
                    if (pickPlayersFragment == null) {
                        pickPlayersFragment = PickPlayersFragment()
                    }
                    return pickPlayersFragment!!
                }

                2 -> {
                    if (specialPlayersFragment == null) {
                        specialPlayersFragment = SpecialPlayersFragment()
                    }
                    return specialPlayersFragment!!
                }

                3 -> {
                    if (positionsDefenseFragment == null) {
                        positionsDefenseFragment = PositioningFragment.Defense()
                    }
                    return positionsDefenseFragment!!
                }

                4 -> {
                    if (positionsAttackFragment == null) {
                        positionsAttackFragment = PositioningFragment.Attack()
                    }
                    return positionsAttackFragment!!
                }

                5 -> {
                    if (individualTasksFragment == null) {
                        individualTasksFragment = IndividualTaskMasterFragment()
                    }
                    return individualTasksFragment!!
                }

                6 -> {
                    if (isReplacesAvailable) {
                        if (replacesFragment == null) {
                            replacesFragment = ReplaceFragment()
                        }
                        return replacesFragment!!
                    } else {
                        if (combinationsFragment == null) {
                            combinationsFragment = CombinationListFragment()
                        }
                        return combinationsFragment!!
                    }
                }

                7 -> {
                    if (isReplacesAvailable) {
                        if (combinationsFragment == null) {
                            combinationsFragment = CombinationListFragment()
                        }
                        return combinationsFragment!!
                    } else {
                        if (resultsFragment == null) {
                            resultsFragment = ResultFragment()
                        }
                        return resultsFragment!!
                    }
                }

                8 -> {
                    if (isReplacesAvailable) {
                        if (resultsFragment == null) {
                            resultsFragment = ResultFragment()
                        }
                        return resultsFragment!!
                    } else {
                        throw IllegalArgumentException()
                    }
                }
            }
            throw IllegalArgumentException()
        }

        /**
         * Registers each page object with the JazzyViewPager by position, which its transition
         * effects use to find the page.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val obj = super.instantiateItem(container, position)
            val binding = binding as ActivityRequestBinding
            binding.pager.setObjectForPosition(obj, position)
            return obj
        }

        /**
         * Only the presets and player-pick pages are offered until all main slots are filled.
         * After that it offers 9 pages with reserves or 8 without; for example, filling the lineup
         * with no reserves moves the count from 2 to 8.
         */
        override fun getCount(): Int {
            var result: Int
            if (!composition!!.isPlayersFilled) {
                result = 2
            } else {
                result = if (isReplacesAvailable) {
                    NUMBER_OF_FRAGMENTS
                } else {
                    NUMBER_OF_FRAGMENTS - 1
                }
            }
            // A change in count is reported through notifyDataSetChanged, so the pager and
            // indicator pick up pages that were added or removed.
            if (result != previousCount) {
                previousCount = result
                notifyDataSetChanged()
            }
            previousCount = result
            return result
        }

        /**
         * Titles follow the same position mapping as getItem and are upper-cased with the default
         * locale.
         */
        override fun getPageTitle(i: Int): String {
            var titleResId: Int
            when (i) {
                0 -> titleResId = R.string.request_page_presets
                1 -> titleResId = R.string.request_page_select_players
                2 -> titleResId = R.string.request_page_special_players
                3 -> titleResId = R.string.request_page_position_defense
                4 -> titleResId = R.string.request_page_position_attack
                5 -> titleResId = R.string.request_page_tasks
                6 -> if (isReplacesAvailable) {
                    titleResId = R.string.request_page_replaces
                } else {
                    titleResId = R.string.request_page_combinations
                }

                7 -> if (isReplacesAvailable) {
                    titleResId = R.string.request_page_combinations
                } else {
                    titleResId = R.string.request_page_save
                }

                8 -> if (isReplacesAvailable) {
                    titleResId = R.string.request_page_save
                } else {
                    throw IllegalArgumentException()
                }

                else -> throw IllegalArgumentException()
            }
            return resources.getString(titleResId).uppercase(Locale.getDefault())
        }
    }

    /**
     * The three public keys name both the intent extras that callers set and the bundle entries.
     * NUMBER_OF_FRAGMENTS is the page count when reserves are present.
     */
    companion object {
        val DATA_KEY_COMPOSITION: String = "DATA_KEY_COMPOSITION"
        val DATA_KEY_OPPONENT: String = "DATA_KEY_OPPONENT"
        val DATA_KEY_FUTURE_GAME: String = "DATA_KEY_FUTURE_GAME"
        private val DATA_KEY_SAVED: String = "DATA_KEY_SAVED"
        private val NUMBER_OF_FRAGMENTS = 9
    }
}
