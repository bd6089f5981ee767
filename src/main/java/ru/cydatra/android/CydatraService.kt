/*
 * Polls for news on a background timer and raises a notification when the newest item is later
 * than the last one announced. Every ten minutes the timer loads news, sorts it newest first and
 * compares the top item's date with a timestamp kept in the default SharedPreferences. A newer
 * item is broadcast to this package, and rcvNews turns that broadcast into a foreground
 * notification. The timer and the receiver are set up in onCreate and torn down in onDestroy.
 */
package ru.cydatra.android

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.preference.PreferenceManager

import androidx.core.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import ru.cydatra.android.model.news.News
import ru.cydatra.android.presentation.view.auth.SplashActivity

import timber.log.Timber

@Deprecated("Use NewsWorker instead")
class CydatraService : Service() {

    companion object {
        private const val SHOW_NEW_NEWS_ACTION = "ru.cydatra.android.SHOW_NEW_NEWS_ACTION"
        private const val LAST_NEWS_DATE = "LAST_NEWS_DATE"
        private const val LAST_NEWS_ITEM = "LAST_NEWS_ITEM"
    }

    private var syncTimer: Timer? = null

    /**
     * Runs when the in-package broadcast arrives; an intent without a News extra is ignored.
     */
    var rcvNews: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val n = intent.getSerializableExtra(LAST_NEWS_ITEM) as News?
            if (n != null) {
                val a = Intent(context, SplashActivity::class.java)
                val ci = PendingIntent.getActivity(context, 0, a, PendingIntent.FLAG_IMMUTABLE)
                val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val b = Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
                        .setContentIntent(ci)
                        .setContentTitle(getString(R.string.project_news))
                        .setContentText(n.header)
                val n1 = b.build()
                startForeground(R.id.new_push_notify_id, n1)
                nm.notify(R.id.new_push_notify_id, n1)

            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    override fun onCreate() {
        super.onCreate()
        initSyncTimer()
    }

    private fun initSyncTimer() {
        // 10 * 60 * 1000 = 600000 ms, so the first run comes ten minutes after creation and then
        // every ten minutes.
        val TIMER_DELAY = 10 * 60 * 1000L

        syncTimer = Timer()
        syncTimer!!.schedule(object :  TimerTask(){
            override fun run() {
                timetSyncFunc()
            }
        }, TIMER_DELAY, TIMER_DELAY)
        // Not exported, so only broadcasts from this app reach rcvNews; timetSyncFunc also sets
        // its own package on the intent.
        ContextCompat.registerReceiver(this, rcvNews, IntentFilter(SHOW_NEW_NEWS_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED )

    }

    protected fun timetSyncFunc() {
        try {
            // sessionData!! throws when there is no session; the outer catch logs it and nothing
            // is announced until the next tick.
            val news = News.loadNews(
                    (application as CydatraApplication).sessionData!!,
                    0,
                    0
            )
            if (news.size > 0) {
                val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())

                // newest news first
                Collections.sort(news, Comparator { lhs, rhs ->
                    var x = 0L
                    var y = 0L

                    // If the left date fails to parse, both keys stay 0 and the pair compares
                    // equal; if only the right one fails, its key stays 0 and the left item sorts
                    // first.
                    try {
                        x = sdf.parse(lhs.date).time
                        y = sdf.parse(rhs.date).time
                    } catch (e: Exception) {
                        Timber.e(e, "Error in CydatraService")
                    }

                    // The reversed comparison puts the later date first, so news[0] is the newest
                    // item.
                    y.compareTo(x)
                })
                val n = news[0]
                val nt = sdf.parse(n.date).time
                val pref = PreferenceManager.getDefaultSharedPreferences(this)
                // Defaults to 0, so the first successful poll always announces its newest item.
                val st = pref.getLong(LAST_NEWS_DATE, 0)
                if (nt > st) {
                    val i = Intent(SHOW_NEW_NEWS_ACTION)
                    i.setPackage(packageName)
                    i.putExtra(LAST_NEWS_ITEM, n)
                    sendBroadcast(i)
                    val ed = pref.edit()
                    ed.putLong(LAST_NEWS_DATE, nt)
                    // commit writes synchronously on the timer thread; storing the newest item's
                    // time keeps the same item from being announced again.
                    ed.commit()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error in CydatraService")
        }
    }

    override fun onDestroy() {
        // Stops future timer runs before the receiver is unregistered.
        syncTimer?.cancel()
        syncTimer = null
        unregisterReceiver(rcvNews)
        super.onDestroy()
    }
}
