/*
 * Runs a token refresh as background work and maps its outcome onto WorkManager's result: a domain
 * success becomes success, and anything else, including a thrown exception, becomes failure.
 */
package ua.com.wl.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ua.com.wl.dlp.domain.interactors.AuthInteractor

class RefreshTokenWorker(
    context: Context,
    parameters: WorkerParameters,
    private val authInteractor: AuthInteractor
) : CoroutineWorker(context, parameters) {
    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            when (authInteractor.refreshToken()) {
                // Inside a worker, a plain Result names ListenableWorker.Result: the refresh's result is the domain one.
                is ua.com.wl.dlp.domain.Result.Success -> ListenableWorker.Result.success()
                else -> ListenableWorker.Result.failure()
            }
        } catch (e: Exception) {
            // failure() rather than retry(), so WorkManager does not reschedule this work after an
            // exception.
            ListenableWorker.Result.failure()
        }
    }
}
