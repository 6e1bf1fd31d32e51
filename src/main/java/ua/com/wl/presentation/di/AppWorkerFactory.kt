/*
 * Gives WorkManager one worker type, RefreshTokenWorker, built with the container's auth
 * interactor. Any other class name returns null, so WorkManager falls back to its default
 * reflective creation.
 */
package ua.com.wl.presentation.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import ua.com.wl.data.workers.RefreshTokenWorker

/** Creates the app's workers with their dependencies from [container]. */
class AppWorkerFactory(private val container: AppContainer) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            // Matched on the fully qualified class name.
            RefreshTokenWorker::class.java.name -> RefreshTokenWorker(appContext, workerParameters, container.authInteractor)
            else -> null
        }
}
