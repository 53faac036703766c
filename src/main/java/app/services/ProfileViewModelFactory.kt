/*
 * Holds four Retrofit client providers and exposes lazily created API services, each built from
 * one provider the first time its value is read. Nothing calls a provider's get() until the
 * matching lazy is accessed. The rx client lazy builds a fresh client from the ads client's
 * builder instead of using the provider's client directly. Two of the lazies create the same
 * PaymentApi interface from different clients.
 */
package app.services

import javax.inject.Provider
import services.AttachmentApi
import payment.google.PaymentApi
import services.ProfileStatusApi
import services.SubmissionApi
import matrimony.api.ProfilePresenter
import remote.CommonApi
import retrofit2.Retrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ProfileViewModelFactory(apiRetrofitClient: Provider<Retrofit>, adsRetrofitClient: Provider<Retrofit>, adsRetrofitClientRx: Provider<Retrofit>, adsRetrofitClientHttpsRx: Provider<Retrofit>) {
    private val apiClientProvider: Provider<Retrofit> = apiRetrofitClient
    private val adsClientProvider: Provider<Retrofit> = adsRetrofitClient
    private val adsRxClientProvider: Provider<Retrofit> = adsRetrofitClientRx
    private val adsHttpsRxClientProvider: Provider<Retrofit> = adsRetrofitClientHttpsRx

    // Rebuilds the ads client with two extra call adapter factories bound to schedulers
    val rxClientLazy = lazy {
        val mainScheduler = AndroidSchedulers.mainThread()
        val newBuilder = adsClientProvider.get().newBuilder()
        newBuilder.addCallAdapterFactory(ProfilePresenter.RxCallAdapterFactory2(mainScheduler))
        val scheduler = Schedulers.io()
        // If this value is null, reading rxClientLazy.value throws NullPointerException; Kotlin's
        // lazy does not cache that failure, so the next read runs the initializer again.
        if (scheduler != null) {
            newBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
            val build = newBuilder.build()
            build.create(ProfileStatusApi::class.java)
        } else {
            throw NullPointerException("scheduler == null")
        }
    }


    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads create the service only
     * once.
     */
    val dataServiceLazy = lazy {
        apiClientProvider.get().create(AttachmentApi::class.java)
    }

    val adsServiceLazy = lazy {
        adsClientProvider.get().create(SubmissionApi::class.java)
    }

    val adsRxServiceLazy = lazy {
        adsRxClientProvider.get().create(PaymentApi::class.java)
    }


    init {
        // created but never kept
        lazy {
            apiClientProvider.get().create(CommonApi::class.java)
        }
    }

    val adsHttpsRxServiceLazy = lazy {
        adsHttpsRxClientProvider.get().create(PaymentApi::class.java)
    }
}
