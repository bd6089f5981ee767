/*
 * Schedules two periodic background jobs with WorkManager. Each job is enqueued under its worker's
 * TAG as a unique name with the KEEP policy, so a repeat call leaves an already scheduled job
 * untouched. The news job runs every 10 minutes under the constraints from getConstraints. The
 * message job runs every 15 seconds and only while a network is connected.
 */
package ru.cydatra.android.utils

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import ru.cydatra.android.data.worker.MessageWorker
import ru.cydatra.android.data.worker.NewsWorker

object WorkUtils {

    fun startNewsWorker(context: Context) {
        val newsWorkRequest = PeriodicWorkRequestBuilder<NewsWorker>(
            10, TimeUnit.MINUTES
        ).setConstraints(getConstraints())
        .addTag("NewsWorkerTag")
        .build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(NewsWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, newsWorkRequest)
    }

    fun startMessageWorker(context: Context) {
        val workRequest = PeriodicWorkRequestBuilder<MessageWorker>(
            15, TimeUnit.SECONDS
        ).setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .build()
        
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(MessageWorker.TAG, ExistingPeriodicWorkPolicy.KEEP, workRequest)
    }

    /**
     * Every constraint is set to its least restrictive value, so the work can run whatever the
     * battery, network, charging, storage or idle state.
     */
    fun getConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiresBatteryNotLow(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .setRequiresCharging(false)
            .setRequiresStorageNotLow(false)
            .setRequiresDeviceIdle(false)
            .build()
    }
}
