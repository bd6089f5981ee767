/*
 * Background WorkManager job that checks for new messages through the use case. When the check
 * succeeds and returns true, it sets the unread flag on the application's session data. It reports
 * success in every case, so WorkManager does not retry a failed check.
 */
package ru.cydatra.android.data.worker

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import ru.cydatra.android.CydatraApplication
import ru.cydatra.android.domain.usecase.CheckNewMessagesUseCase

import timber.log.Timber

@HiltWorker
class MessageWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val checkNewMessagesUseCase: CheckNewMessagesUseCase
) : CoroutineWorker(context, workerParams) {

    companion object {
        const val TAG = "MessageWorker"
    }

    override suspend fun doWork(): Result {
        Timber.d("Start Message Worker!!!")
        
        val result = checkNewMessagesUseCase()
        
        // A failed check, a false result or a null value leaves the flag as it was.
        if (result.isSuccess && result.getOrNull() == true) {
            // Requires the injected context to be the CydatraApplication. With no session, nothing
            // is recorded.
            val session = (context as CydatraApplication).sessionData
            session?.unreadMessage = true
        }
        
        return Result.success()
    }
}
