/*
 * Covers the ways the app starts from SplashActivity: saved credentials, a refused password, a
 * guest start, a registration the server refuses, and cancelling a sign-in that is under way. Each
 * test checks what the screens show and, through server.requestsTo, which requests reached the
 * test server. StandInTest clears that request list before each test, so every count here covers
 * this test only.
 */
package ru.cydatra.android

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import ru.cydatra.android.presentation.view.auth.SignupActivity
import ru.cydatra.android.presentation.view.auth.SplashActivity
import ru.cydatra.stubs.Host
import android.os.Looper
import android.widget.ViewFlipper
import java.time.Duration
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import ru.cydatra.stubs.GameServer

class StartTest : StandInTest() {

    @Test
    fun signInLandsOnTheRosterOfTheManagersTeam() {
        val main = signIn()
        // The roster counts as loaded once this player name appears; the wait's result is not
        // asserted, so if it times out, the assertion below fails and prints the texts shown.
        Host.waitUntil { "Олег Воронов" in Host.texts(main) }
        val texts = Host.texts(main)
        assertTrue(texts.toString(), "Северная звезда" in texts && "Денис Орлов" in texts)
        // single also requires that login.htm was called exactly once.
        assertEquals("manager", server.requestsTo("login.htm").single().params["username"])
    }

    @Test
    fun wrongPasswordShowsTheAuthErrorAndForgetsTheCredentials() {
        val app = RuntimeEnvironment.getApplication()
        // A wrong password is saved, so the splash screen tries it on launch just as it would try
        // correct credentials.
        CydatraPreferences.saveLoginPassword(app, "manager", "wrong")
        val splash = Host.launch(SplashActivity::class.java)
        assertTrue(Host.waitUntil { app.getString(R.string.dialog_auth_error_text) in Host.texts(splash) })
        // After the error, the saved login is gone, so the next start does not try it again.
        assertNull(CydatraPreferences.getLogin(app))
    }

    @Test
    fun guestStartReachesTheMainScreen() {
        val splash = Host.launch(SplashActivity::class.java)
        splash.startInitialLoad()
        assertTrue(Host.followNext() is MainActivity)
        // The guest path must send no request to api/manager.php.
        assertTrue(server.requestsTo("api/manager.php").isEmpty())
    }

    @Test
    fun registrationShowsTheServersErrorCode() {
        val splash = Host.launch(SplashActivity::class.java)
        splash.findViewById<Button>(R.id.button2).performClick()
        val signup = Host.followNext() as SignupActivity
        val fields = listOf(R.id.editText1 to "taken", R.id.editText2 to "taken@example.org", R.id.editText3 to "secret1",
            R.id.editText4 to "secret1", R.id.editText5 to "Город детства", R.id.editText6 to "Архангельск", R.id.editText7 to "Архангельск")
        // Every sign-up field is filled and the agreement box is ticked, so the request is sent
        // and the error shown comes from the server's reply.
        fields.forEach { (id, text) -> signup.findViewById<EditText>(id).setText(text) }
        signup.findViewById<android.widget.CheckBox>(R.id.checkBox1).isChecked = true
        signup.findViewById<Button>(R.id.button1).performClick()
        assertTrue(Host.waitUntil { signup.getString(R.string.registration_error_nickname) in Host.texts(signup) })
        // single also requires that the form was sent exactly once.
        assertEquals("taken@example.org", server.requestsTo("api/registration.php").single().params["email"])
    }

    @Test
    fun cancellingTheStartupStaysOnTheSplashScreen() {
        val app = RuntimeEnvironment.getApplication()
        CydatraPreferences.saveLoginPassword(app, GameServer.LOGIN, GameServer.PASSWORD)
        val splash = Host.launch(SplashActivity::class.java)
        // button7 is pressed while the sign-in started by the launch is still running.
        splash.findViewById<Button>(R.id.button7).performClick()
        // The press animation ends at once on the paused clock, before the sign-in's steps are done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The flipper still shows its first child, so the startup did not move on.
        assertEquals(0, splash.findViewById<ViewFlipper>(R.id.viewFlipper1).displayedChild)
        // The permission request has no component; a screen of the app would.
        assertFalse(Host.waitUntil(3000) { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component != null } })
        // Cancelling must not be reported as an I/O error either.
        assertFalse(app.getString(R.string.dialog_io_error_title) in Host.texts(splash))
    }
}
