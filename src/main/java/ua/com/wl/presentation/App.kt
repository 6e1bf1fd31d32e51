/*
 * Starts the app: it builds the dependency container, hooks fragment injection into every
 * activity, gives WorkManager a worker factory, and schedules token renewal. The KEEP policy
 * leaves an already enqueued schedule as it was.
 */
package ua.com.wl.presentation

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import ua.com.wl.data.workers.RefreshTokenWorker
import ua.com.wl.presentation.di.AppContainer
import ua.com.wl.presentation.di.AppWorkerFactory
import ua.com.wl.presentation.di.FragmentInjector

class App : Application(), Configuration.Provider {
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var container: AppContainer
        private set

    /**
     * Read when WorkManager first initialises on demand, here inside onCreate after the container
     * exists, so the factory gets a built container.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(AppWorkerFactory(container)).build()

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        // Registered in onCreate, before any activity is created.
        registerActivityLifecycleCallbacks(FragmentInjector(container))
        // The consumer's tokens are renewed twice a day.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "refresh_token",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<RefreshTokenWorker>(12, TimeUnit.HOURS).setInitialDelay(12, TimeUnit.HOURS).build()
        )
    }
}
