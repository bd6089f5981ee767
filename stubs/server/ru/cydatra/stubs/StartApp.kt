package ru.cydatra.stubs

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.MainActivity
import ru.cydatra.android.presentation.view.auth.SplashActivity

/**
 * The start: the stand-in server and the app from its launcher activity, with Robolectric as the
 * host. The stand-in account is stored as the user's credentials, so the app signs in by itself;
 * each screen it reaches is printed. Run by README's start command (it is not one of the tests).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        Host.server
        println("stand-in server: " + System.getProperty("cydatra.server"))
        CydatraPreferences.saveLoginPassword(RuntimeEnvironment.getApplication(), GameServer.LOGIN, GameServer.PASSWORD)
        Host.print(Host.launch(SplashActivity::class.java))
        val main = try {
            Host.followNext(60000)
        } finally {
            Host.server.requests.forEach { println("   app sent: ${it.method} /${it.path} ${it.params}") }
        }
        Host.waitUntil(20000) { Host.texts(main).size > 3 }
        Host.print(main)
        check(main is MainActivity) { "the app did not reach the main screen" }
    }
}
