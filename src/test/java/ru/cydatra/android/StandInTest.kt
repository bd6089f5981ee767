package ru.cydatra.android

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.presentation.view.auth.SplashActivity
import ru.cydatra.stubs.GameServer
import ru.cydatra.stubs.Host

/**
 * A test of the app as a user runs it: the real application on Robolectric, talking to the
 * stand-in server through the setting. [signIn] goes the way of a user with stored credentials.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {

    val server: GameServer get() = Host.server

    @Before
    fun clearRequests() {
        server.requests.clear()
    }

    /**
     * The app starts Koin in each test's fresh Application. A popup still open (a header menu
     * that was only read) would follow its screen's layout after the test, so it is closed.
     */
    @After
    fun stopShared() {
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.dismiss()
        stopKoin()
    }

    /** Signs in with the stand-in account from the launcher and gives the main screen. */
    fun signIn(): MainActivity {
        CydatraPreferences.saveLoginPassword(RuntimeEnvironment.getApplication(), GameServer.LOGIN, GameServer.PASSWORD)
        Host.launch(SplashActivity::class.java)
        return Host.followNext(30000) as MainActivity
    }
}
