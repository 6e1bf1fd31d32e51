package ua.com.wl.presentation

import android.app.Application
import ua.com.wl.presentation.di.AppContainer
import ua.com.wl.presentation.di.FragmentInjector

class App : Application() {
    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        registerActivityLifecycleCallbacks(FragmentInjector(container))
    }
}
