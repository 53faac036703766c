/*
 * Holds the Retrofit client providers and exposes one MatrimonyApi service per client. Each
 * service is created lazily on first access, so a provider's get runs only when its service is
 * first used. Kotlin's default lazy is synchronized, so concurrent first reads create only one
 * service. Services are reached either as Lazy values, whose value must be read, or through
 * getters that unwrap private lazies.
 */
package matrimony.repo

import app.resource.LiveDataCallAdapterFactory
import javax.inject.Provider
import retrofit2.Retrofit

class MatrimonyLocalDataSource constructor(
    val networkLibRetrofitClient: Provider<Retrofit>,
    val draroLiaRetrofitClient: Provider<Retrofit>,
    private val adsRetrofitClient: Provider<Retrofit>,
    val adsRetrofitClientRx: Provider<Retrofit>,
    private val adsRetrofitClientLiveData: Provider<Retrofit>,
    val adsRetrofitClientWithoutInterceptors: Provider<Retrofit>,
    private val liveDataCallAdapterFactory: LiveDataCallAdapterFactory
) {
    @Suppress("PropertyName")
    private val networkLibServiceLazy =
        lazy { networkLibRetrofitClient.get().create(MatrimonyApi::class.java) as MatrimonyApi }

    /**
     * This is public as a Lazy, so callers such as sendDraroLia read value and cast the result
     * themselves.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val draroLiaService =
        lazy { draroLiaRetrofitClient.get().create(MatrimonyApi::class.java) as MatrimonyApi }

    @Suppress("PropertyName")
    private val adsServiceLazy =
        lazy { adsRetrofitClient.get().create(MatrimonyApi::class.java) as MatrimonyApi }

    //lazy initializations are optimal because they won't be loaded until needed
    @Suppress("PropertyName")
    val adsRxService =
        lazy { adsRetrofitClientRx.get().create(MatrimonyApi::class.java) as MatrimonyApi }

    @Suppress("PropertyName")
    private val adsLiveDataServiceLazy =
        lazy { adsRetrofitClientLiveData.get().create(MatrimonyApi::class.java) as MatrimonyApi }

    @Suppress("PropertyName")
    val adsNoInterceptorService =
        lazy {
            // A new builder is derived from the interceptor-free client and the LiveData call
            // adapter is added, so the provided Retrofit instance itself is left unchanged.
            // MatrimonyRepo uses this service for signed-URL uploads.
            val retrofit2 =
                adsRetrofitClientWithoutInterceptors.get()
            val tofit = retrofit2.newBuilder()
            tofit.addCallAdapterFactory(liveDataCallAdapterFactory)
            tofit.build().create(MatrimonyApi::class.java) as MatrimonyApi
        }

    /**
     * @return Retrofit service built on the ads LiveData client.
     */
    val adsLiveDataService: MatrimonyApi
        get() = adsLiveDataServiceLazy.value

    /**
     * @return Retrofit service built on the ads client.
     */
    val adsService: MatrimonyApi
        get() = adsServiceLazy.value

    /**
     * @return Retrofit service built on the network lib client.
     */
    val networkLibService: MatrimonyApi
        get() = networkLibServiceLazy.value
}
