/*
 * Holds injected Providers and defers each service lookup until first use. serverDowntimeApi and
 * languageApi are exposed as Lazy values that callers unwrap, while loginApi unwraps its Lazy on
 * every property read. The first read calls the Provider, and for the downtime API it builds a
 * Retrofit proxy from the common client; later reads reuse that instance.
 */
package app.api

import javax.inject.Provider
import retrofit2.Retrofit

class ApiServices(commonApiRetrofitClientLiveData: Provider<Retrofit>,
                  commonAdsRetrofitClient: Provider<Retrofit>,
                  authApiServiceProvider: Provider<LoginApi>,
                  languageApiServiceProvider: Provider<LanguageApi>,
                  noRetryRetrofitClient: Provider<Retrofit>) {
    private val commonApiClientProvider = commonApiRetrofitClientLiveData
    private val adsClientProvider = commonAdsRetrofitClient
    private val authApiServiceProvider = authApiServiceProvider
    private val languageApiServiceProvider = languageApiServiceProvider
    private val noRetryClientProvider = noRetryRetrofitClient

    /**
     * Callers must read .value, and the proxy is created once by the first reader.
     */
    val serverDowntimeApi: Lazy<ServerDowntimeApi> = lazy { commonApiClientProvider.get().create(ServerDowntimeApi ::class.java) }

    init {
        // These lazies are created but never kept.
        lazy { adsClientProvider.get().create(ServerDowntimeApi ::class.java) }
        lazy { noRetryClientProvider.get().create(ServerDowntimeApi ::class.java) }
    }

    private val _loginApi: Lazy<LoginApi> = lazy { authApiServiceProvider.get() }
    val loginApi: LoginApi get() = _loginApi.value

    val languageApi: Lazy<LanguageApi> = lazy { languageApiServiceProvider.get() }
}
