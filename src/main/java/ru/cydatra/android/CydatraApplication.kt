/*
 * Sets up the whole app once at startup and then holds the current game session for the rest of
 * the process. onCreate plants logging, initializes ThreeTen, Koin and the background workers,
 * fills AppConfig, applies the locale, and records myAppContext for static helpers. The session is
 * an externally assigned SessionData; most accessors use !! on it, so callers should check
 * isDataPersistent first. Most setters write into the session and then save it to data.dat in the
 * cache directory. restartCydatraSession clears that state and reopens the splash screen on a
 * fresh task.
 */
package ru.cydatra.android

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.jakewharton.threetenabp.AndroidThreeTen
import dagger.hilt.android.HiltAndroidApp
import org.apache.http.impl.client.DefaultHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import ru.cydatra.android.cache.manager.ManagerCache
import ru.cydatra.android.cache.team.TeamCache
import ru.cydatra.android.config.AppConfig
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.domain.model.enums.Language
import ru.cydatra.android.logging.CrashReportingTree
import ru.cydatra.android.model.SessionData
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.generation.Generation
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.news.News
import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.presentation.view.auth.SplashActivity
import ru.cydatra.android.utils.LocaleUtil
import ru.cydatra.android.utils.WorkUtils
import ru.cydatra.shared.di.sharedModule
import timber.log.Timber
import java.io.File
import javax.inject.Inject

/**
 * Hilt generates the Hilt_CydatraApplication base, which injects workerFactory during onCreate.
 */
@HiltAndroidApp(Application::class)
class CydatraApplication : Hilt_CydatraApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    private var mManagerCache: ManagerCache? = null
    private var mTeamCache: TeamCache? = null
    var sessionData: SessionData? = null

    /**
     * The init order matters. Timber comes first so the later steps can log, and myAppContext is
     * assigned only after the workers have been started.
     */
    override fun onCreate() {
        super.onCreate()
        initTimber()
        initThreeTen()
        initKoin()
        initWorkManager()

        AppConfig.appName = resources.getString(R.string.cydatra)
        myAppContext = applicationContext
        val pInfo: PackageInfo?
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // The app's own package always exists, so this turns the checked exception into an
            // assertion.
            throw AssertionError("Cannot happen")
        }

        if (pInfo != null) {
            AppConfig.appVersion = pInfo.versionName
        }

        // language always returns RUSSIAN, so the locale is fixed here regardless of the device
        // setting.
        LocaleUtil.setLocale(this, language.value)

        mTeamCache = TeamCache()
        mManagerCache = ManagerCache()
    }

    private fun initTimber() {
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree())
        }
    }

    private fun initThreeTen() {
        AndroidThreeTen.init(this)
    }

    private fun initWorkManager() {
        WorkUtils.startNewsWorker(this)
        WorkUtils.startMessageWorker(this)
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@CydatraApplication)
            modules(sharedModule())
        }
    }

    /**
     * True once a SessionData has been assigned. Most of the session getters below throw when this
     * is false.
     */
    fun isDataPersistent(): Boolean {
        return sessionData != null
    }

    /**
     * Throws when sessionData or its serverState is null. The list getters below return an empty
     * list instead when only the field is null.
     */
    val serverState: ServerState
        get() = sessionData!!.serverState!!
    
    val generation: Generation
        get() = sessionData!!.generation!!
    val playerAds: List<PlayerAd>
        get() = sessionData!!.playerAds ?: emptyList()
    val projectNews: List<News>
        get() = sessionData!!.projectNews ?: emptyList()
    val freeTeams: List<Team>
        get() = if (sessionData?.freeTeams != null) {
            sessionData!!.freeTeams!!
        } else {
            emptyList()
        }
    val conferences: List<PressConference>
        get() = sessionData!!.conferences ?: emptyList()
    val federations: List<Federation>
        get() = sessionData!!.federations ?: emptyList()
    /**
     * Assigning a manager saves the whole session to the cache file straight away.
     */
    var manager: Manager?
        get() = sessionData!!.manager
        set(loadManager) {
            sessionData!!.manager = loadManager
            cacheCydatraSession()
        }
    val team: Team?
        get() = sessionData!!.team
    val httpClient: DefaultHttpClient
        get() = sessionData!!.httpClient!!

    fun setProjectNews(mMsgList: List<News?>?) {
        // Null entries are dropped, so [a, null, b] is stored as [a, b], and a null list stays
        // null.
        sessionData!!.projectNews = mMsgList?.filterNotNull()?.let { it }
        cacheCydatraSession()
    }

    fun setFreeTeams(freeTeams: List<Team?>?) {
        // Unlike the other setters, this does not write the cache file, so the change is saved
        // only by a later cacheCydatraSession call.
        sessionData!!.freeTeams = freeTeams?.filterNotNull()
    }

    fun setPlayerAds(playerAds: ArrayList<out PlayerAd?>?) {
        sessionData!!.playerAds = playerAds?.filterNotNull()
        cacheCydatraSession()
    }

    fun setConferences(conferences: List<PressConference>?) {
        sessionData!!.conferences = conferences?.filterNotNull()
        cacheCydatraSession()
    }

    fun clearCydatraSession() {
        if (sessionData != null) {
            // Hands the cache directory path to SessionData.cleanup. Does nothing when no session
            // is set.
            sessionData!!.cleanup(cacheDir.absolutePath)
        }
    }

    fun cacheCydatraSession() {
        if (sessionData != null) {
            // Saves the session to data.dat in the app cache directory. Does nothing when no
            // session is set.
            sessionData!!.cache(File(cacheDir, "data.dat"))
        }
    }

    fun restartCydatraSession(activity: CydatraActivity) {
        clearCydatraSession()
        val i = Intent(activity, SplashActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack, so the splash screen becomes the only
        // activity. The current activity is then finished.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(i)
        activity.finish()
    }

    override val workManagerConfiguration: Configuration
        get() = if (::workerFactory.isInitialized) {
            Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build()
        } else {
            // Fallback to default configuration if workerFactory is not yet initialized
            Timber.w("HiltWorkerFactory not initialized, using default configuration")
            Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.INFO)
                .build()
        }

    companion object {
        var isLanguageChanged: Boolean = false

        /**
         * Set in onCreate and null before it. isInternetAvailable dereferences it with !!.
         */
        var myAppContext: Context? = null

        /**
         * JvmStatic lets Java code call this as a static method on CydatraApplication.
         */
        @JvmStatic
        val language: Language
            get() {
                return Language.RUSSIAN
            }
    }
}
