package ua.com.wl.presentation.di

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator

/** The app's wiring: creates each shared object once, when it is first asked for. */
class AppContainer(val application: Application) {
    val configurator by lazy { Configurator(application) }
    val appBuildConfig by lazy { AppBuildConfig(application) }
    val gson by lazy { Gson() }
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(configurator.apiBaseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
    val viewModelFactory: ViewModelProvider.Factory by lazy { ViewModelFactory(this) }

    /** What an @Inject field of each type receives. */
    private val providers: Map<Class<*>, () -> Any> = mapOf(
        Configurator::class.java to { configurator },
        AppBuildConfig::class.java to { appBuildConfig },
        ViewModelProvider.Factory::class.java to { viewModelFactory },
    )

    fun provide(type: Class<*>): Any =
        providers[type]?.invoke() ?: throw IllegalArgumentException("Nothing provides ${type.name}")
}
