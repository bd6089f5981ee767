package ru.cydatra.android.community

import android.app.Activity
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cydatra.android.BlurredDialog
import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.CydatraPreferences
import ru.cydatra.android.MainActivity
import ru.cydatra.android.OldMainActivity
import ru.cydatra.android.R
import ru.cydatra.android.StandInTest
import ru.cydatra.android.tutorial.Tutorial
import ru.cydatra.android.views.HeaderView
import ru.cydatra.stubs.Host

internal val app: CydatraApplication get() = RuntimeEnvironment.getApplication() as CydatraApplication

/** Signs in as a user who has read every tip, so no tutorial covers the screens. */
internal fun StandInTest.signInPastTips(): MainActivity {
    Tutorial.entries.forEach { CydatraPreferences.setTutorialShown(app, it, true) }
    return signIn()
}

/** The older main screen from the drawer, turned to its page [page] as a swipe would. */
internal fun openOldPage(main: MainActivity, page: Int): OldMainActivity {
    check(Host.waitUntil { main.getTeam() != null }) { "no team" }
    main.selectFragment(R.id.nav_old_version)
    val old = Host.followNext() as OldMainActivity
    old.findViewById<ViewPager>(R.id.pager).currentItem = page
    shadowOf(Looper.getMainLooper()).idle()
    return old
}

/** The fragment of type [F] that [activity] holds, at any depth. */
internal inline fun <reified F : Fragment> fragmentOf(activity: FragmentActivity): F =
    allFragments(activity.supportFragmentManager.fragments).filterIsInstance<F>().single()

internal fun allFragments(fragments: List<Fragment>): List<Fragment> =
    fragments + fragments.flatMap { allFragments(it.childFragmentManager.fragments) }

/** The texts of each row [list] shows, a row's texts joined by " | ". */
internal fun rows(list: RecyclerView): List<String> =
    (0 until list.childCount).map { Host.texts(list.getChildAt(it)).joinToString(" | ") }

/** Waits until [list] shows a row holding [text] and gives that row. */
internal fun rowWith(list: RecyclerView, text: String): View {
    check(Host.waitUntil { rows(list).any { text in it } }) { "no row with $text: ${rows(list)}" }
    return (0 until list.childCount).map(list::getChildAt).first { text in Host.texts(it).joinToString(" | ") }
}

/** Taps [view], whose click runs after its press animation (about 200 ms). */
internal fun press(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** The blurred dialog [activity] shows (they sit on the decor view), or null. */
internal fun shownDialog(activity: Activity): BlurredDialog? {
    val decor = activity.window.decorView as ViewGroup
    return (0 until decor.childCount).map(decor::getChildAt).filterIsInstance<BlurredDialog>().lastOrNull { it.isShown }
}

/** The first shown text view under [root] whose text is [text]. */
internal fun findText(root: View, text: String): TextView? {
    if (root.isShown && root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Opens the menu of [header] with a tap on its button and picks the entry [title]. */
internal fun pickInHeaderMenu(header: HeaderView, title: String) {
    check(Host.waitUntil { header.width > 0 }) { "header not laid out" }
    // The button's place is worked out when the header is drawn.
    header.draw(Canvas(Bitmap.createBitmap(header.width, header.height, Bitmap.Config.ARGB_8888)))
    val size = header.resources.getDimensionPixelSize(R.dimen.header_view_menu_button_size)
    val t = SystemClock.uptimeMillis()
    header.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, header.width - size / 2f, header.height / 2f, 0))
    val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    checkNotNull(findText(popup.contentView, title.uppercase())) { "no menu entry $title" }.performClick()
}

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
