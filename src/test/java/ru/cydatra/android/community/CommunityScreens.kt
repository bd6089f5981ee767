package ru.cydatra.android.community

import android.app.NotificationManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import org.robolectric.RuntimeEnvironment
import ru.cydatra.android.CydatraApplication
import ru.cydatra.stubs.Host

internal val app: CydatraApplication get() = RuntimeEnvironment.getApplication() as CydatraApplication

/** The fragment of type [F] that [activity] holds, at any depth. */
internal inline fun <reified F : Fragment> fragmentOf(activity: FragmentActivity): F =
    allFragments(activity.supportFragmentManager.fragments).filterIsInstance<F>().single()

internal fun allFragments(fragments: List<Fragment>): List<Fragment> =
    fragments + fragments.flatMap { allFragments(it.childFragmentManager.fragments) }

/**
 * The app's own WorkManager runs its workers when the app starts; their work is cancelled and
 * what a run leaves behind (the notification, the last news date) is cleared, so only the test's
 * own run counts.
 */
internal fun quietAppWorkers() {
    val workManager = WorkManager.getInstance(app)
    workManager.cancelAllWork().result.get()
    check(Host.waitUntil { workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.RUNNING)).get().isEmpty() }) { "workers still run" }
    app.getSystemService(NotificationManager::class.java).cancelAll()
    android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().remove("LAST_NEWS_DATE").commit()
}
