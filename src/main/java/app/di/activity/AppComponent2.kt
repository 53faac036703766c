/*
 * Builds the app's object graph by hand: each provider field pairs an index with the branch of the
 * same number in SwitchProvider.get, which constructs that object when get() is called. Network
 * objects form a chain: the plain OkHttpClient of index 6 is extended into configured clients (5,
 * 10, 16, 27). Each of those backs one or more Retrofit instances aimed at the service or metrics
 * base URL, and 13 and 14 turn a Retrofit into API interfaces. Factory methods pass these
 * providers on unresolved, so nothing is built until a consumer calls get(). Since get() reads the
 * component's fields at call time, a provider resolved before those fields are initialized would
 * see null.
 */
package app.di.activity

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsManager
import app.api.ApiServices
import app.api.LanguageApi
import app.api.LoginApi
import app.auth.AuthService
import app.cache.AppCache
import dagger.internal.Preconditions as Checks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.connectivity.NetworkStateMonitor
import app.converter.ConverterFactoryProvider
import app.common.DataSourceFactory
import network.interceptor2.FlipperInterceptor
import app.di.scope.ScopedProvider
import app.event.GalleryCache
import app.AppInstance
import core.AppInstanceListener
import app.interceptor.SampleInterceptor
import app.permissions.JobManager
import app.module.AppContextModule
import navigation.ProfileNavigator
import app.net.retry.RetryInterceptor
import app.net.retry.TokenInterceptor
import app.resource.ApiService
import app.resource.LiveDataCallAdapterFactory
import app.profile.ProfileFactory
import app.remote.repo.TokenRegistrar
import matrimony.repo.MatrimonyLocalDataSource
import matrimony.repo.SearchRepositoryImpl
import app.storage.CommonStorageHelper
import app.telemetry.ImageLoaderProvider
import app.telemetry.NetworkSamplingInterceptor
import app.telemetry.RequestType
import app.analytics.AnalyticsTracker
import app.services.ProfileViewModelFactory
import com.google.common.collect.ImmutableMap
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.internal.DelegateFactory
import get.lokal.matrimony.application.MatrimonyApplication
import inapp.action.StringResources
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import lokal.libraries.common.analytics.trackers.AdjustSdkAnalyticsTracker
import lokal.libraries.common.analytics.trackers.ClarityTracker
import lokal.libraries.common.analytics.trackers.CleverTapTracker
import lokal.libraries.common.analytics.trackers.CrashTracker
import lokal.libraries.common.api.telemetry.SampleRecorder
import lokal.libraries.common.analytics.trackers.FacebookTracker
import lokal.libraries.common.analytics.trackers.FirebaseTracker
import lokal.libraries.common.analytics.trackers.MoEngageAnalyticsTracker
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Takes four modules, but only appModule is read here, as the source of the Android context. Every
 * read goes through Checks.checkNotNull, so a null context throws NullPointerException at the
 * first object that needs it, not at construction.
 */
class AppComponent2(val appModule: AppContextModule, val dataModule: StringResources, val preferencesModule: CommonStorageHelper, val networkModule: ProfileNavigator) : ComponentContainer() {
    /**
     * Self reference that getComponentManager wraps in AppRef.
     */
    val singletonComponent: AppComponent2 = this
    /**
     * Index 1 builds a new MoEngageAnalyticsTracker on every get(). It reaches AnalyticsManager as
     * a Provider, so the tracker is created only when AnalyticsManager asks for it.
     */
    val trackerProvider = SwitchProvider<MoEngageAnalyticsTracker>(this, 1)
    /**
     * Fields wrapped by ScopedProvider.create use the same numbering as SwitchProvider.get; 0 is
     * the AnalyticsManager branch.
     */
    val analyticsManagerProvider: Provider<AnalyticsManager> = ScopedProvider.create<Any>(this, 0) as Provider<AnalyticsManager>
    val jobProvider: Provider<JobManager> = ScopedProvider.create<Any>(this, 2) as Provider<JobManager>
    val dataSourceProvider: Provider<DataSourceFactory> = ScopedProvider.create<Any>(this, 3) as Provider<DataSourceFactory>
    val plainHttpClientProvider: Provider<OkHttpClient> = ScopedProvider.create<Any>(this, 6) as Provider<OkHttpClient>
    /**
     * Starts as an empty Dagger DelegateFactory so other providers can hold it before its source
     * exists. Its get() throws IllegalStateException until the init block sets the delegate, and
     * setting a delegate twice also throws.
     */
    val jwtHttpClientProvider = DelegateFactory<OkHttpClient>()
    val liveDataAdapterProvider: Provider<LiveDataCallAdapterFactory> = ScopedProvider.create<Any>(this, 8) as Provider<LiveDataCallAdapterFactory>
    val retrofitBuilderProvider = SwitchProvider<Retrofit>(this, 7)
    val flipperInterceptorProvider: Provider<FlipperInterceptor> = ScopedProvider.create<Any>(this, 11) as Provider<FlipperInterceptor>
    val apiInterceptorProvider: Provider<NetworkSamplingInterceptor> = ScopedProvider.create<Any>(this, 12) as Provider<NetworkSamplingInterceptor>
    val authHttpClientProvider: Provider<OkHttpClient> = ScopedProvider.create<Any>(this, 10) as Provider<OkHttpClient>
    /**
     * The type parameter must match what the index branch returns. Index 9 is a Retrofit on client
     * 10, and the unchecked cast hides a mismatch until the value is used.
     */
    val gsonProvider = SwitchProvider<Retrofit>(this, 9)
    val searchApiProvider = SwitchProvider<LoginApi>(this, 13)
    val profileApiProvider = SwitchProvider<LanguageApi>(this, 14)
    val jwtInterceptorHttpClientProvider: Provider<OkHttpClient> = ScopedProvider.create<Any>(this, 16) as Provider<OkHttpClient>
    val cacheProvider = SwitchProvider<Retrofit>(this, 15)

    init {
        // The JWT client depends on providers created above, so its delegate is wired only now.
        DelegateFactory.setDelegate(jwtHttpClientProvider, ScopedProvider.create<Any>(this, 5) as Provider<OkHttpClient>)
    }

    /**
     * Index 4 reads jwtHttpClientProvider only inside get(), so declaring it after init is
     * harmless. Only a get() before init ran would hit the unset delegate.
     */
    val okHttpClientProvider = SwitchProvider<Retrofit>(this, 4)
    val rxJavaAdapterProvider: Provider<RxJava2CallAdapterFactory> = ScopedProvider.create<Any>(this, 18) as Provider<RxJava2CallAdapterFactory>
    val gsonConverterProvider = SwitchProvider<Retrofit>(this, 17)
    val retrofitProvider = SwitchProvider<Retrofit>(this, 19)
    val liveDataRetrofitProvider = SwitchProvider<Retrofit>(this, 20)
    val authServiceProvider: Provider<AuthService> = ScopedProvider.create<Any>(this, 21) as Provider<AuthService>
    val networkStateProvider: Provider<NetworkStateMonitor> = ScopedProvider.create<Any>(this, 22) as Provider<NetworkStateMonitor>
    val connectivityProvider: Provider<GalleryCache> = ScopedProvider.create<Any>(this, 23) as Provider<GalleryCache>
    val ssoProvider: Provider<LocalBroadcastManager> = ScopedProvider.create<Any>(this, 24) as Provider<LocalBroadcastManager>
    val loggingInterceptorProvider: Provider<HttpLoggingInterceptor> = ScopedProvider.create<Any>(this, 28) as Provider<HttpLoggingInterceptor>
    val authClientProvider: Provider<OkHttpClient> = ScopedProvider.create<Any>(this, 27) as Provider<OkHttpClient>
    val draroLiaClientProvider = SwitchProvider<Retrofit>(this, 26)
    val draroLiaRetrofitProvider = SwitchProvider<Retrofit>(this, 29)
    val plainClientRetrofitProvider = SwitchProvider<Retrofit>(this, 30)
    /**
     * Index 25 wraps the result of createSearchRepositoryImpl, so the data source is built when
     * this provider resolves, not when the component is built.
     */
    val repositoryProvider: Provider<SearchRepositoryImpl> = ScopedProvider.create<Any>(this, 25) as Provider<SearchRepositoryImpl>
    val apiProvider: Provider<ApiService> = ScopedProvider.create<Any>(this, 31) as Provider<ApiService>
    val sharedPrefProvider: Provider<CoroutineDispatcher> = ScopedProvider.create<Any>(this, 32) as Provider<CoroutineDispatcher>

    /**
     * Passes four Retrofit providers unresolved: 4 (JWT client, no call adapter), 9 (client 10, no
     * adapter), and 17 and 19 (client 10 with the RxJava2 adapter).
     */
    override fun createProfileFactory(): ProfileViewModelFactory {
        return ProfileViewModelFactory(this.okHttpClientProvider, this.gsonProvider, this.gsonConverterProvider, this.retrofitProvider)
    }

    /**
     * Resolves index 0. injectApplication assigns the same result to application.trackingClient.
     */
    override fun getAnalyticsManager(): AnalyticsManager {
        return this.analyticsManagerProvider.get() as AnalyticsManager
    }

    /**
     * Always returns an empty, unmodifiable map.
     */
    override fun getDefaultMap(): ImmutableMap<*, *> {
        return ImmutableMap.of<Any, Any>()
    }

    /**
     * Like createProfileFactory, but with 7 (JWT client plus LiveData adapter) and 20 (client 10
     * plus LiveData adapter) in place of 17 and 19.
     */
    override fun createSearchFactory(): ProfileFactory {
        return ProfileFactory(this.okHttpClientProvider, this.gsonProvider, this.retrofitBuilderProvider, this.liveDataRetrofitProvider)
    }

    /**
     * Every object here is created or resolved during the call. Any constructor failure, including
     * a null context, therefore surfaces from injectApplication itself.
     */
    override fun injectApplication(application: MatrimonyApplication) {
        application.trackingClient = getAnalyticsManager()
        application.remoteConfigHelper = jobProvider.get() as JobManager
        // Resolving index 3 forces the DataSourceFactory and its ImageLoaderProvider to be built
        // now.
        val provideDataSourceFactory = this.dataSourceProvider.get() as DataSourceFactory
        // Sampled network calls are stored and sent to the metrics service.
        SampleRecorder(Checks.checkNotNull(this.appModule.context), this.draroLiaRetrofitProvider).start()
        // TokenRegistrar and AnalyticsTracker are constructed directly rather than through
        // providers, so each call creates new ones.
        application.tokenSyncManager = TokenRegistrar(Checks.checkNotNull(this.appModule.context))
        application.analyticsEventsTracker = AnalyticsTracker()
    }

    /**
     * Each call wraps the same component in a new AppRef.
     */
    override fun getComponentManager(): AppRef {
        return AppRef(this.singletonComponent)
    }

    /**
     * Builds a fresh ApiServices from providers 7, 9, 13, 14 and 15 without resolving any of them.
     * provideInterceptor calls this for every TokenInterceptor. Because 7, 13 and 14 lead back to
     * the JWT client, resolving them while client 5 is still being built would ask for client 5
     * again.
     */
    fun createSearchRepository(): ApiServices {
        return ApiServices(this.retrofitBuilderProvider, this.gsonProvider, this.searchApiProvider, this.profileApiProvider, this.cacheProvider)
    }

    /**
     * Resolves only the LiveData adapter (index 8). The Retrofit providers passed with it are 26
     * and 29 (client 27, service and metrics URLs), 9, 17, 20 and 30 (the plain client).
     */
    fun createSearchRepositoryImpl(): MatrimonyLocalDataSource {
        return MatrimonyLocalDataSource(this.draroLiaClientProvider, this.draroLiaRetrofitProvider, this.gsonProvider, this.gsonConverterProvider, this.liveDataRetrofitProvider, this.plainClientRetrofitProvider, this.liveDataAdapterProvider.get() as LiveDataCallAdapterFactory)
    }

    /**
     * Keeps no state and builds on each get(). Indices 23, 24, 31 and 32 return existing shared
     * instances; the others construct new objects every time.
     */
    class SwitchProvider<T>(val component: AppComponent2, val index: Int) : Provider<T> {
        /**
         * The whole when is cast to T unchecked, so a wrong index for the declared type is not
         * caught here. The ClassCastException appears where the caller uses the result, and an
         * index outside 0 to 32 throws AssertionError carrying the index.
         */
        override fun get(): T {
            return when (this.index) {
                // Each tracker is built on the same context. MoEngage arrives as the index 1
                // Provider, not as an instance.
                0 -> {
                    val context = Checks.checkNotNull(component.appModule.context)
                    val sessionTracker = FirebaseTracker(Checks.checkNotNull(component.appModule.context))
                    val deviceTracker = ClarityTracker(Checks.checkNotNull(component.appModule.context))
                    val crashTrackerInstance = CrashTracker.instance
                    AnalyticsManager(
                        context,
                        sessionTracker,
                        deviceTracker,
                        component.trackerProvider,
                        CrashTracker(Checks.checkNotNull(component.appModule.context)),
                        CleverTapTracker(Checks.checkNotNull(component.appModule.context)),
                        AdjustSdkAnalyticsTracker(Checks.checkNotNull(component.appModule.context)),
                        FacebookTracker(Checks.checkNotNull(component.appModule.context)))
                }

                1 -> MoEngageAnalyticsTracker(Checks.checkNotNull(component.appModule.context))
                2 -> JobManager(Checks.checkNotNull(component.appModule.context))
                3 -> DataSourceFactory(Checks.checkNotNull(component.appModule.context), ImageLoaderProvider(Checks.checkNotNull(component.appModule.context)))
                // Index 4 uses the service base URL over the JWT client (index 5 via the delegate)
                // with the ConverterFactoryProvider converter and no extra call adapter.
                4 -> Retrofit.Builder()
                    .client(component.jwtHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .build()

                // Index 5 derives from the plain client, so newBuilder shares its connection pool
                // and dispatcher. It adds application interceptors for token, retry, Flipper and
                // finally SampleInterceptor, plus sampling as a network interceptor. OkHttp runs
                // application interceptors in the order added, so the token interceptor sees each
                // request first.
                5 -> {
                    component.plainHttpClientProvider.get().newBuilder()
                        .addInterceptor(provideInterceptor(this.component))
                        .addInterceptor(RetryInterceptor(Checks.checkNotNull(component.appModule.context)))
                        .addInterceptor(component.flipperInterceptorProvider.get() as FlipperInterceptor)
                        .addNetworkInterceptor(component.apiInterceptorProvider.get() as NetworkSamplingInterceptor)
                        .addInterceptor(provideCacheModule(this.component))
                        .retryOnConnectionFailure(true)
                        .cache((AppCache.holder.getInstance(Checks.checkNotNull(component.appModule.context)) as AppCache).cache)
                        .build()
                }

                // Index 6 is an OkHttpClient with default settings and the base for clients 5, 10,
                // 16 and 27; index 30 uses it unchanged.
                6 -> OkHttpClient()

                // Index 7 differs from 4 only by the LiveData call adapter from index 8.
                7 -> Retrofit.Builder()
                    .client(this.component.jwtHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .addCallAdapterFactory(this.component.liveDataAdapterProvider.get() as LiveDataCallAdapterFactory)
                    .build()

                8 -> LiveDataCallAdapterFactory()
                // Index 9 uses client 10 with no call adapter.
                9 -> Retrofit.Builder()
                    .client(this.component.authHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .build()

                // Index 10 matches 5 except that SampleInterceptor is a network interceptor.
                // OkHttp skips network interceptors for responses served from the cache and runs
                // them once per network request, including redirects.
                10 -> {
                    Checks.checkNotNull(component.appModule.context)
                    component.plainHttpClientProvider.get().newBuilder()
                        .addInterceptor(provideInterceptor(this.component))
                        .addInterceptor(RetryInterceptor(Checks.checkNotNull(component.appModule.context)))
                        .addInterceptor(this.component.flipperInterceptorProvider.get() as FlipperInterceptor)
                        .addNetworkInterceptor(this.component.apiInterceptorProvider.get() as NetworkSamplingInterceptor)
                        .addNetworkInterceptor(provideCacheModule(this.component))
                        .retryOnConnectionFailure(true)
                        .cache((AppCache.holder.getInstance(Checks.checkNotNull(component.appModule.context)) as AppCache).cache)
                        .build()
                }

                11 -> {
                    val application = AppInstance.application
                    if (application is AppInstanceListener) {
                        val listener = application as AppInstanceListener
                    }
                    FlipperInterceptor()
                }

                // Index 12 tags samples as RequestType.API and serves as a network interceptor in
                // clients 5, 10, 16 and 27.
                12 -> NetworkSamplingInterceptor(Checks.checkNotNull(component.appModule.context), RequestType.API)
                // Indices 13 and 14 each build their own Retrofit through provideRetrofit, so the
                // two interfaces share the JWT client but not a Retrofit instance.
                13 -> provideRetrofit(this.component).create(LoginApi::class.java)
                14 -> provideRetrofit(this.component).create(LanguageApi::class.java)
                // Index 15 uses client 16 and a Gson converter with default settings, which,
                // unlike provideRetrofit, escapes HTML characters.
                15 -> Retrofit.Builder()
                    .client(this.component.jwtInterceptorHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()

                // Index 16 is like 5 but with 60-second connect, read and write timeouts instead
                // of OkHttp's 10-second defaults. It has no RetryInterceptor and adds Flipper as a
                // network interceptor rather than an application one.
                16 -> {
                    val plainHttpClient = component.plainHttpClientProvider.get()
                    plainHttpClient.newBuilder()
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS)
                        .addInterceptor(provideInterceptor(this.component))
                        .addNetworkInterceptor(this.component.flipperInterceptorProvider.get() as FlipperInterceptor)
                        .addNetworkInterceptor(this.component.apiInterceptorProvider.get() as NetworkSamplingInterceptor)
                        .addInterceptor(provideCacheModule(this.component))
                        .retryOnConnectionFailure(true)
                        .cache((AppCache.holder.getInstance(Checks.checkNotNull(component.appModule.context)) as AppCache).cache)
                        .build()
                }

                // Indices 17 and 19 are configured identically, on client 10 with the RxJava2
                // adapter from index 18, yet each get() still builds a separate Retrofit.
                17 -> Retrofit.Builder()
                    .client(this.component.authHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .addCallAdapterFactory(this.component.rxJavaAdapterProvider.get() as RxJava2CallAdapterFactory)
                    .build()

                18 -> RxJava2CallAdapterFactory.create()
                19 -> Retrofit.Builder()
                    .client(this.component.authHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .addCallAdapterFactory(this.component.rxJavaAdapterProvider.get() as RxJava2CallAdapterFactory)
                    .build()

                // Index 20 swaps the RxJava2 adapter for the LiveData one.
                20 -> Retrofit.Builder()
                    .client(this.component.authHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .addCallAdapterFactory(this.component.liveDataAdapterProvider.get() as LiveDataCallAdapterFactory)
                    .build()

                21 -> AuthService()
                22 -> NetworkStateMonitor(Checks.checkNotNull(component.appModule.context))
                23 -> GalleryCache.instance
                24 -> LocalBroadcastManager.getInstance(Checks.checkNotNull(component.appModule.context))
                25 -> SearchRepositoryImpl(component.createSearchRepositoryImpl())
                // Index 26 uses the service base URL over client 27.
                26 -> Retrofit.Builder()
                    .client(this.component.authClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .build()

                // Index 27 is like 5 without RetryInterceptor, getting its own TokenInterceptor
                // and SampleInterceptor from the companion helpers.
                27 -> {
                    val plainHttpClient = component.plainHttpClientProvider.get()
                    // The logging interceptor is resolved here but not added to the client.
                    val loggingInterceptor = this.component.loggingInterceptorProvider.get() as HttpLoggingInterceptor
                    plainHttpClient.newBuilder()
                        .addInterceptor(provideInterceptor(this.component))
                        .addInterceptor(this.component.flipperInterceptorProvider.get() as FlipperInterceptor)
                        .addNetworkInterceptor(this.component.apiInterceptorProvider.get() as NetworkSamplingInterceptor)
                        .addInterceptor(provideCacheModule(this.component))
                        .retryOnConnectionFailure(true)
                        .cache((AppCache.holder.getInstance(Checks.checkNotNull(component.appModule.context)) as AppCache).cache)
                        .build()
                }

                // BODY level logs headers and full bodies of each request and response.
                28 -> HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
                // Index 29 is the only Retrofit aimed at the metrics base URL; injectApplication
                // hands its provider to SampleRecorder.
                29 -> Retrofit.Builder()
                    .client(this.component.authClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://metrics.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .build()

                // Index 30 sits on the plain client of index 6, so it has no token, retry,
                // sampling, Flipper or cache.
                30 -> Retrofit.Builder()
                    .client(this.component.plainHttpClientProvider.get() as OkHttpClient)
                    .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                    .addConverterFactory(ConverterFactoryProvider.create())
                    .build()

                // checkNotNull returns its argument, so this yields ApiService itself.
                31 -> Checks.checkNotNull(ApiService)
                // The IO dispatcher that the view models run their work on.
                32 -> Checks.checkNotNull(Dispatchers.IO)

                else -> throw AssertionError(this.index)
            } as T
        }
    }

    companion object {
        /**
         * Only checks that the context is present. The returned SampleInterceptor is new on every
         * call and takes no context, so each client gets its own instance.
         */
        fun provideCacheModule(appComponent: AppComponent2): SampleInterceptor {
            Checks.checkNotNull(appComponent.appModule.context)
            return SampleInterceptor()
        }

        /**
         * Builds a new Retrofit on each call over the JWT client. Its Gson has HTML escaping
         * disabled, so characters such as < and = stay literal in serialized JSON instead of
         * becoming unicode escapes.
         */
        fun provideRetrofit(appComponent: AppComponent2): Retrofit {
            return Retrofit.Builder()
                .client(appComponent.jwtHttpClientProvider.get() as OkHttpClient)
                .baseUrl(app.net.BackendUrl.of("https://service.example/"))
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().disableHtmlEscaping().create()))
                .build()
        }

        /**
         * Every client build gets its own TokenInterceptor and, through createSearchRepository,
         * its own ApiServices.
         */
        fun provideInterceptor(appComponent: AppComponent2): TokenInterceptor {
            return TokenInterceptor(Checks.checkNotNull(appComponent.appModule.context), appComponent.createSearchRepository())
        }
    }
}
