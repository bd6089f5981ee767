/*
 * WorkManager job that loads project news, sorts it newest first by its date string and notifies
 * about the newest item. It only notifies when that item's time is later than the time stored in
 * default shared preferences. After notifying it stores the new time, so the same item is not
 * announced again on the next run. The job reports success whatever happens, including a failed
 * load.
 */
package ru.cydatra.android.data.worker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager

import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

import ru.cydatra.android.domain.usecase.LoadNewsUseCase
import ru.cydatra.android.model.news.News

import timber.log.Timber

@HiltWorker
class NewsWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val loadNewsUseCase: LoadNewsUseCase
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val TAG = "NewsWorkerTag"
        private const val LAST_NEWS_ITEM = "LAST_NEWS_ITEM"
        private const val LAST_NEWS_DATE = "LAST_NEWS_DATE"
        private const val NEWS_CHANNEL_ID = "NEWS_CHANNEL"
    }

    override suspend fun doWork(): Result {
        Timber.d("Start News Worker!!!")
        
        // A failed result gives null from getOrNull, so the whole block is skipped and nothing is
        // stored.
        val result = loadNewsUseCase(0, LoadNewsUseCase.Mode.NEWS_PROJECT)
        
        result.getOrNull()?.let { newsList ->
            val format = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
            
            // Sort by date (newest first)
            Collections.sort(newsList) { news, news1 ->
                var x = 0L
                // A date that fails to parse counts as 0, so such items sort after every item
                // whose date parses. Collections.sort sorts in place, so the list must be mutable
                // at runtime.
                var y = 0L
                try {
                    x = format.parse(news.date)!!.time
                } catch (e: Exception) {
                    Timber.e(e, "Exception")
                }
                try {
                    y = format.parse(news1.date)!!.time
                } catch (e: Exception) {
                    Timber.e(e, "Exception")
                }
                // The arguments are compared in reverse order (y to x), which gives descending
                // time, so the newest item comes first.
                y.compareTo(x)
            }
            
            val firstNews = newsList.firstOrNull()
            firstNews?.let { news ->
                val newsTime = try {
                    // The date is parsed again here; an unparsable date gives 0, which can never
                    // exceed the stored value (at least its default of 0), so no notification is
                    // sent.
                    format.parse(news.date)?.time ?: 0L
                } catch (e: Exception) {
                    Timber.e(e, "Exception")
                    0L
                }
                val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // On the first run nothing is stored and the default is 0, so any item with a
                // parseable date triggers a notification.
                val lastNewsDate = sharedPreferences.getLong(LAST_NEWS_DATE, 0L)
                
                if (newsTime > lastNewsDate) {
                    sendNotification(news)
                    // apply() saves the new time asynchronously; a run that starts before the
                    // write lands could still read the old value.
                    sharedPreferences.edit().apply {
                        putLong(LAST_NEWS_DATE, newsTime)
                        apply()
                    }
                }
            }
        }
        
        return Result.success()
    }

    private fun sendNotification(news: News) {
        val intent = Intent(context, ru.cydatra.android.presentation.view.auth.SplashActivity::class.java)
        // Tapping the notification opens SplashActivity. The PendingIntent uses request code 0 and
        // is immutable.
        val pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O on. Creating a channel that already
        // exists again only updates its name, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(
                    NEWS_CHANNEL_ID,
                    context.getString(ru.cydatra.android.R.string.project_news),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        val nb = NotificationCompat.Builder(context, NEWS_CHANNEL_ID)
            .setSmallIcon(ru.cydatra.android.R.drawable.ic_launcher)
            .setContentIntent(pi)
            .setContentTitle(context.getString(ru.cydatra.android.R.string.project_news))
            .setContentText(news.header)
        
        val notification = nb.build()
        // The id is always the same, so each new notification replaces the previous one instead of
        // stacking.
        nm.notify(ru.cydatra.android.R.id.new_push_notify_id, notification)
    }
}
