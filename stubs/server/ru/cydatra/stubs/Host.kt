package ru.cydatra.stubs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric is the app's host here: this drives it as a device would. It starts the stand-in
 * server once and points the app at it through the setting `cydatra.server`, launches activities,
 * follows the activities the app starts, and reads what a screen shows.
 */
object Host {

    val server: GameServer by lazy {
        GameServer().also { System.setProperty("cydatra.server", it.start()) }
    }

    private var providersOf: Application? = null

    /** Creates, starts and resumes [cls] as the system would for [intent]. */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        server
        val app = RuntimeEnvironment.getApplication()
        if (providersOf !== app) {
            // The system starts the manifest's content providers with the app; Robolectric leaves
            // that to the host. androidx.startup's provider runs the app's initializers.
            Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
            providersOf = app
        }
        val i = intent ?: Intent(RuntimeEnvironment.getApplication(), cls)
        return Robolectric.buildActivity(cls, i).setup().get()
    }

    /** Runs the main looper (and lets background work finish) until [done] holds or [timeoutMs] passes. */
    fun waitUntil(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Waits for the next activity the app starts and launches it. */
    fun followNext(timeoutMs: Long = 15000): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        // Intents without a component (a permission request, a browser link) are not screens of the app.
        check(waitUntil(timeoutMs) { next = app.nextStartedActivity; next?.component != null }) { "no activity was started" }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next!!.component!!.className) as Class<Activity>
        return launch(cls, next)
    }

    /** The texts a screen shows, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString().trim()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    /** Prints a screen the way a person would read it. */
    fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity).forEach { println("   $it") }
    }
}
