/*
 * Holds one user's game session: profile, team, news and other loaded lists, plus the HTTP client
 * that the model loaders receive along with the session. A startup method builds a fresh session,
 * reports each step through a ProjectPublisher and fills the fields in a fixed order, signing in
 * first when credentials are given. The cache method writes the serialized session and then a text
 * line per cookie, and loadFromCache reads both back in the same order. Because the client is
 * transient, loading must rebuild it before the saved cookies are put back into its store.
 */
package ru.cydatra.android.model

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Calendar
import java.util.Date

import org.apache.http.conn.scheme.PlainSocketFactory
import org.apache.http.conn.scheme.Scheme
import org.apache.http.conn.scheme.SchemeRegistry
import org.apache.http.conn.ssl.SSLSocketFactory
import org.apache.http.impl.client.BasicCookieStore
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager
import org.apache.http.impl.cookie.BasicClientCookie
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpConnectionParams

import ru.cydatra.android.cache.manager.ManagerCache
import ru.cydatra.android.cache.team.TeamCache
import ru.cydatra.android.domain.model.ServerState
import ru.cydatra.android.model.auth.Auth
import ru.cydatra.android.model.auth.AuthenticationException
import ru.cydatra.android.model.federation.Federation
import ru.cydatra.android.model.generation.Generation
import ru.cydatra.android.model.manager.Manager
import ru.cydatra.android.model.news.News
import ru.cydatra.android.model.player.PlayerAd
import ru.cydatra.android.model.pressconference.PressConference
import ru.cydatra.android.model.team.NoTeamException
import ru.cydatra.android.model.team.Team
import ru.cydatra.android.model.tournament.GameYear

import timber.log.Timber

class SessionData() : Serializable {

    var unreadMessage: Boolean = false
    var manager: Manager? = null

    /**
     * Transient fields are not written by cache and come back null from loadFromCache, so
     * serverState and generation must be loaded again after a restore.
     */
    @Transient
    var serverState: ServerState? = null
    var gameYear: GameYear? = null

    @Transient
    var generation: Generation? = null

    var team: Team? = null
    var playerAds: List<PlayerAd>? = null
    var freeTeams: List<Team>? = null

    var projectNews: List<News>? = null
    var federations: List<Federation>? = null
    var conferences: List<PressConference>? = null

    /**
     * The setter is private, so only initHttpClient and cleanup replace the client; readers
     * outside the class see it but cannot swap it.
     */
    @Transient
    var httpClient: DefaultHttpClient? = null
        private set

    /**
     * Java deserialization does not run this constructor for a Serializable class, which is why
     * loadFromCache calls initHttpClient itself.
     */
    init { initHttpClient() }

    /**
     * A session counts as signed in only once a manager has been loaded, so the anonymous startup
     * and cleanup both leave this false.
     */
    fun isSignedIn(): Boolean = manager != null

    /**
     * Also true for anonymous sessions and for signed-in managers whose team load raised
     * NoTeamException.
     */
    fun isNoTeam(): Boolean = team == null

    fun hasUnreadMessage(): Boolean = unreadMessage

    /**
     * Создание [DefaultHttpClient] и базовая конфигурация
     */
    private fun initHttpClient() {
        val params = BasicHttpParams()

        val schemeRegistry = SchemeRegistry()
        // Plain sockets on port 80 and the default SSL factory on 443 cover both URL schemes the
        // client can use.
        schemeRegistry.register(Scheme("http", PlainSocketFactory.getSocketFactory(), 80))
        val sf = SSLSocketFactory.getSocketFactory()
        schemeRegistry.register(Scheme("https", sf, 443))

        // The thread-safe manager lets the one client be shared by loaders running on different
        // threads.
        val cm = ThreadSafeClientConnManager(params, schemeRegistry)

        httpClient = DefaultHttpClient(cm, params)

        // Both the connect timeout and the read timeout are 10000 ms, ten seconds each.
        HttpConnectionParams.setConnectionTimeout(httpClient!!.params, 10000)
        HttpConnectionParams.setSoTimeout(httpClient!!.params, 10000)

        // Every new client starts with an empty cookie store, so cookies survive a restart only
        // through cache and loadFromCache.
        httpClient!!.cookieStore = BasicCookieStore()
    }

    /**
     * Drops references to all loaded data and the client so the garbage collector can reclaim
     * them; after this isSignedIn is false.
     */
    fun cleanup(cacheDir: String) {
        manager = null
        projectNews = null
        federations = null
        conferences = null
        playerAds = null
        freeTeams = null
        generation = null
        team = null
        gameYear = null
        httpClient = null

        System.gc()
    }

    /**
     * Сохранение кэша.
     *
     * @param f файл кэша.
     */
    fun cache(f: File) {
        var fout: FileOutputStream? = null
        try {
            // The old file is removed before a new one is opened for writing.
            f.delete()

            fout = FileOutputStream(f)
            val oos = ObjectOutputStream(fout)
            // The session goes first and the cookie string second; loadFromCache reads them in
            // exactly this order.
            oos.writeObject(this)

            val cb = StringBuilder()
            httpClient!!.cookieStore.cookies.forEach {
                // Expired cookies are skipped, and only domains containing the game host are kept.
                if (!it.isExpired(Date())) {
                    val domain = it.domain
                    if (domain.contains("game-site.example")) {
                        // Each line is "name value expiry comment domain path version", with
                        // expiry in epoch milliseconds or "null"; a session cookie with no comment
                        // gives "sid abc null null .host / 0".
                        cb.append(it.name).append(" ").append(it.value).append(" ").append(
                                if (it.expiryDate == null)
                                    "null"
                                else
                                    it.expiryDate.time).append(" ").append(it.comment).append(" ").append(
                                it.domain).append(" ").append(it.path).append(" ").append(it.version).append("").append("\n")
                    }
                }
            }
            // Removes the trailing newline so splitting on load yields no empty last entry.
            if (cb.isNotEmpty()) {
                cb.deleteCharAt(cb.length - 1)
            }
            oos.writeObject(cb.toString())
            oos.close()
        } catch (ex: Exception) {
            // Errors are logged and not rethrown, so a failed save leaves the caller unaware.
            Timber.e(ex, "Exception")
        } finally {
            // Runs after oos.close has already closed this stream, and also closes it when writing
            // failed partway.
            fout?.close()
        }

    }

    companion object {
        private val serialVersionUID = 1L

        /**
         * @param f файл кэша.
         * @return [SessionData]
         */
        @JvmStatic
        fun loadFromCache(f: File): SessionData? {
            // Returns null on any failure, such as a missing file, a class mismatch or a malformed
            // cookie line.
            var fin: FileInputStream? = null
            try {
                fin = FileInputStream(f)
                val ois = ObjectInputStream(fin)
                val o = ois.readObject()
                val sessionData = o as SessionData

                // Restores the transient client before cookies are added, since httpClient is null
                // right after readObject.
                sessionData.initHttpClient()

                val o1 = ois.readObject()
                val cookiesString = o1 as String

                // An empty string means no cookies were saved, so the store stays empty.
                if (!ModelUtils.isEmpty(cookiesString)) {
                    val cookies = cookiesString.split("\\n".toRegex()).toTypedArray()
                    for (cookie1 in cookies) {
                        // Fields are read by position, matching the order written in cache: 0
                        // name, 1 value, 2 expiry, 3 comment, 4 domain, 5 path, 6 version.
                        val cParts = cookie1.split(" ".toRegex()).toTypedArray()
                        val cookie = BasicClientCookie(cParts[0], cParts[1])
                        cookie.expiryDate = if (cParts[2] == "null")
                            null
                        else
                            Date(cParts[2].toLong())
                        // The literal "null" written for a missing comment is turned back into
                        // null.
                        cookie.comment = if (cParts[3] == "null") null else cParts[3]
                        cookie.domain = cParts[4]
                        cookie.path = cParts[5]
                        cookie.version = Integer.parseInt(cParts[6])

                        sessionData.httpClient!!.cookieStore.addCookie(cookie)
                    }
                }
                ois.close()
                return sessionData
            } catch (ex: Exception) {
                Timber.e(ex, "Exception")
                return null
            } finally {
                fin?.close()
            }

        }

        /**
         * @param callbacks колбеки на сообщения
         * @return [SessionData]
         * @throws IOException сетевая ошибка
         */
        @JvmStatic
        @Throws(IOException::class)
        fun startup(callbacks: ProjectPublisher): SessionData {
            // Each loader gets the session so it can use its client; any IOException ends startup
            // and reaches the caller.
            val mSessionData = SessionData()

            callbacks.publishProgress(States.LoadingServerState)
            mSessionData.gameYear = GameYear.load(mSessionData,
                    Calendar.getInstance().get(Calendar.YEAR))

            callbacks.publishProgress(States.LoadingNews)
            mSessionData.projectNews = News.loadNews(mSessionData, 0, 0)

            callbacks.publishProgress(States.LoadingAds)
            mSessionData.playerAds = PlayerAd.loadAds(mSessionData, 1)

            callbacks.publishProgress(States.LoadingFederations)
            mSessionData.federations = Federation.loadFederations(mSessionData)

            callbacks.publishProgress(States.LoadingPressConferences)
            mSessionData.conferences = PressConference.loadPressConferences(mSessionData, 0)

            callbacks.publishProgress(States.LoadingFreeTeams)
            // Anonymous sessions get an empty free-team list and never load a manager or team.
            mSessionData.freeTeams = ArrayList()

            return mSessionData
        }

        /**
         * @param login имя пользователя.
         * @param password пароль.
         * @param callbacks колбеки на сообщения
         * @return [SessionData]
         * @throws IOException сеть недоступна.
         * @throws AuthenticationException ошибка аутентификации.
         */
        @JvmStatic
        @Throws(IOException::class, AuthenticationException::class)
        fun startup(login: String, teamCache: TeamCache, managerCache: ManagerCache,
                    password: String, callbacks: ProjectPublisher): SessionData {
            val mSessionData = SessionData()

            callbacks.publishProgress(States.Auth)
            // Sign-in runs before every other load so later requests are made with the session it
            // sets up.
            Auth.signIn(mSessionData, login, password)

            callbacks.publishProgress(States.LoadingServerState)
            mSessionData.gameYear = GameYear.load(mSessionData,
                    Calendar.getInstance().get(Calendar.YEAR))

            callbacks.publishProgress(States.LoadingNews)
            mSessionData.projectNews = News.loadNews(mSessionData, 0, 0)

            callbacks.publishProgress(States.LoadingAds)
            mSessionData.playerAds = PlayerAd.loadAds(mSessionData, 1)

            callbacks.publishProgress(States.LoadingFederations)
            mSessionData.federations = Federation.loadFederations(mSessionData)

            callbacks.publishProgress(States.LoadingPressConferences)
            mSessionData.conferences = PressConference.loadPressConferences(mSessionData, 0)

            callbacks.publishProgress(States.LoadingManager)
            mSessionData.manager = Manager.loadManager(mSessionData, managerCache)

            callbacks.publishProgress(States.LoadingTeam)
            // A manager without a team raises NoTeamException; the session then keeps team null
            // and gets an empty free-team list instead.
            try {
                mSessionData.team = Team.loadTeam(mSessionData, teamCache)
            } catch (e: NoTeamException) {
                callbacks.publishProgress(States.LoadingFreeTeams)
                mSessionData.freeTeams = ArrayList()
            }

            // Generation is loaded only for managers who have a team.
            if (mSessionData.team != null) {
                callbacks.publishProgress(States.LoadingGenerator)
                mSessionData.generation = Generation.loadGeneration(mSessionData)
            }

            return mSessionData
        }
    }

    /**
     * Receives each state just before the matching load step starts.
     */
    interface ProjectPublisher {
        fun publishProgress(progress: States)
    }

    /**
     * Текущее состояние [SessionData]
     */
    enum class States {
        LoadingServerState,
        LoadingNews,
        LoadingFederations,
        LoadingPressConferences,
        Auth,
        LoadingTeam,
        LoadingFreeTeams,
        LoadingGenerator,
        LoadingManager,
        LoadingAds
    }
}
