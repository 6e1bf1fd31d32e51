/*
 * Holds the app's shared objects as lazy properties, so each is created on first use from the
 * others it needs: Retrofit and Room underneath, then the API services, then the interactors,
 * stores and view model factories. provide hands each @Inject field its object by exact class.
 */
package ua.com.wl.presentation.di

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ua.com.wl.data.analytics.Analytics
import ua.com.wl.data.properties.AppBuildConfig
import ua.com.wl.data.properties.Configurator
import ua.com.wl.data.store.BusinessDataStore
import ua.com.wl.data.store.WarnScheduleDataStore
import ua.com.wl.dlp.data.api.AuthApi
import ua.com.wl.dlp.data.api.ConsumerApi
import ua.com.wl.dlp.data.api.ShopApi
import ua.com.wl.dlp.data.api.SocialProjectApi
import ua.com.wl.dlp.data.db.UployalDatabase
import ua.com.wl.dlp.domain.ExecutionContextProvider
import ua.com.wl.dlp.domain.interactors.AuthInteractor
import ua.com.wl.dlp.domain.interactors.CartInteractor
import ua.com.wl.dlp.domain.interactors.ConsumerInteractor
import ua.com.wl.dlp.domain.interactors.CouponsInteractor
import ua.com.wl.dlp.domain.interactors.NewsFeedInteractor
import ua.com.wl.dlp.domain.interactors.OffersInteractor
import ua.com.wl.dlp.domain.interactors.PromotionsInteractor
import ua.com.wl.dlp.domain.interactors.ShopsInteractor
import ua.com.wl.dlp.domain.interactors.SocialProjectInteractor
import ua.com.wl.dlp.domain.interactors.impl.AuthInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.CartInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.ConsumerInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.CouponsInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.NewsFeedInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.OffersInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.PromotionsInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.ShopsInteractorImpl
import ua.com.wl.dlp.domain.interactors.impl.SocialProjectInteractorImpl
import ua.com.wl.utils.NetworkStatusTracker
import ua.com.wl.utils.Validator

/** The app's wiring: creates each shared object once, when it is first asked for. */
class AppContainer(val application: Application) {
    /**
     * Gives the API base URL and the project id. by lazy is synchronized by default, so each
     * object here is created only once, even when two threads first ask for it at the same time.
     */
    val configurator by lazy { Configurator(application) }
    val appBuildConfig by lazy { AppBuildConfig(application) }
    /**
     * One Gson instance, which Retrofit's converter also uses.
     */
    val gson by lazy { Gson() }
    /**
     * Built once from the configurator's base URL, a plain OkHttpClient and the shared Gson; all
     * four API services come from it.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(configurator.apiBaseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }
    /**
     * One Room database, built once and shared by every interactor that stores data.
     */
    val database: UployalDatabase by lazy {
        Room.databaseBuilder(application, UployalDatabase::class.java, "uployal.db").build()
    }
    /**
     * The default IO context; every interactor gets this same provider.
     */
    val executionContextProvider by lazy { ExecutionContextProvider() }
    /**
     * Retrofit turns the interface into a service the first time this property is read.
     */
    val consumerApi: ConsumerApi by lazy { retrofit.create(ConsumerApi::class.java) }
    val shopApi: ShopApi by lazy { retrofit.create(ShopApi::class.java) }
    val authApi: AuthApi by lazy { retrofit.create(AuthApi::class.java) }
    val socialProjectApi: SocialProjectApi by lazy { retrofit.create(SocialProjectApi::class.java) }

    /**
     * Each interactor takes the provider, plus its API and the database where it needs them. None
     * is created until a screen or another object asks for it.
     */
    val consumerInteractor: ConsumerInteractor by lazy { ConsumerInteractorImpl(executionContextProvider, consumerApi, database) }
    val shopsInteractor: ShopsInteractor by lazy {
        // projectId narrows the shop list from which the current-shop fallback takes its first
        // shop.
        ShopsInteractorImpl(executionContextProvider, shopApi, database, configurator.projectId())
    }
    /**
     * The application is the context for the token SharedPreferences.
     */
    val authInteractor: AuthInteractor by lazy { AuthInteractorImpl(executionContextProvider, authApi, database, application) }
    val socialProjectInteractor: SocialProjectInteractor by lazy {
        SocialProjectInteractorImpl(executionContextProvider, socialProjectApi, database)
    }
    val cartInteractor: CartInteractor by lazy { CartInteractorImpl(executionContextProvider, database) }
    /**
     * Coupons use ConsumerApi, while news, offers and promotions share ShopApi.
     */
    val couponsInteractor: CouponsInteractor by lazy { CouponsInteractorImpl(executionContextProvider, consumerApi) }
    val newsFeedInteractor: NewsFeedInteractor by lazy { NewsFeedInteractorImpl(executionContextProvider, shopApi) }
    val offersInteractor: OffersInteractor by lazy { OffersInteractorImpl(executionContextProvider, shopApi) }
    val promotionsInteractor: PromotionsInteractor by lazy { PromotionsInteractorImpl(executionContextProvider, shopApi) }

    val businessDataStore by lazy { BusinessDataStore(application) }
    val warnScheduleDataStore by lazy { WarnScheduleDataStore(application) }
    val networkStatusTracker by lazy { NetworkStatusTracker(application) }
    val validator by lazy { Validator() }
    val analytics by lazy { Analytics() }

    /**
     * Both factories receive the container itself.
     */
    val viewModelFactory: ViewModelProvider.Factory by lazy { ViewModelFactory(this) }
    val socialProjectViewModelFactories by lazy { SocialProjectViewModelFactories(this) }

    /** What an @Inject field of each type receives. */
    private val providers: Map<Class<*>, () -> Any> = mapOf(
        Configurator::class.java to { configurator },
        AppBuildConfig::class.java to { appBuildConfig },
        ViewModelProvider.Factory::class.java to { viewModelFactory },
        WarnScheduleDataStore::class.java to { warnScheduleDataStore },
        SocialProjectViewModelFactories::class.java to { socialProjectViewModelFactories },
        Analytics::class.java to { analytics },
    )

    /**
     * Looks up the exact class: a subtype, or a type not in the map, throws
     * IllegalArgumentException. A type that is found creates its lazy object if it does not exist
     * yet.
     */
    fun provide(type: Class<*>): Any =
        providers[type]?.invoke() ?: throw IllegalArgumentException("Nothing provides ${type.name}")
}
