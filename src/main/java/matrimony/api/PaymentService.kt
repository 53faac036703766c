/*
 * Creates payment orders, checks order status and loads a CSAT form, each through an Rx API
 * resolved from the component behind PaymentComponentProvider and reported back through callbacks.
 * Order creation and status use adsHttpsRxServiceLazy, while the CSAT form uses adsRxServiceLazy.
 * Each request registers its subscription with the optional disposable, when one was given.
 */
package matrimony.api

import android.content.Context
import userinfo.UserInfoUtils
import app.network3.PaymentRequestFactory
import app.services.ProfileViewModelFactory
import callback.ApiCallback
import dagger.hilt.EntryPoints
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import org.json.JSONException
import org.json.JSONObject
import payment.google.PaymentApi
import retrofit2.Response as y_2

class PaymentService(private val context: Context, @JvmField val disposable: CompositeDisposable?) {
    @JvmField
    val disposables: CompositeDisposable? = disposable

    interface PaymentComponentProvider {
        val component: ProfileViewModelFactory
    }

    val paymentApi: PaymentApi
        get() {
            val applicationService = EntryPoints.get(context.applicationContext, PaymentComponentProvider::class.java) as PaymentComponentProvider
            val component = applicationService.component
            return component.adsHttpsRxServiceLazy.value
        }

    /**
     * The request is sent as five parts built by PaymentRequestFactory: the fixed value 9, the
     * amount, packageId, profileId and the JSON text. The amount is truncated by toInt, so 499.99 is
     * sent as 499.
     */
    fun createOrder(packageId: Int, amount: Double, profileId: Int, callback: ApiCallback?) {
        val obj = JSONObject()
        // A JSONException is only printed, and the request still goes out with whatever fields
        // were put before it.
        try {
            obj.put("type", "NEW_MATRIMONY")
            obj.put("packge_id", packageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        paymentApi.createOrder(
            PaymentRequestFactory.fromInt(9),
            PaymentRequestFactory.fromInt(amount.toInt()),
            PaymentRequestFactory.fromInt(packageId),
            PaymentRequestFactory.fromInt(profileId),
            PaymentRequestFactory.fromString(obj.toString())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<y_2<RazorpayOrder>> {
                override fun onSubscribe(b: Disposable) {
                    if (disposable != null) {
                        disposable.add(b)
                    }
                }

                override fun onNext(razorpayOrderApiResponse: y_2<RazorpayOrder>) {
                    val response = razorpayOrderApiResponse.raw()
                    // When the check passes and the body is non-null, the value that response.g.c
                    // returns for "key-id" is copied onto the order before onSuccess. A passing
                    // response with a null body invokes no callback at all.
                    if (razorpayOrderApiResponse.isSuccessful) {
                        val razorpayOrder = razorpayOrderApiResponse.body()
                        if (razorpayOrder != null) {
                            razorpayOrder.razorpayKeyId = response.header("key-id")
                            callback!!.onSuccess(razorpayOrder)
                        }
                    } else {
                        // The callback is dereferenced with !!, so a null callback throws on any
                        // outcome that reaches it.
                        callback!!.onError(response.message)
                    }
                }

                override fun onError(e: Throwable) {
                    callback!!.onFailure(e.message)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Sends the fixed token "84" with the current location id; PaymentCallback receives both this
     * service and the callback.
     */
    fun fetchCsatForm(callback: ApiCallback?) {
        val csatToken = "84"
        val locationId: String = UserInfoUtils.getLocationId(context)
        val paymentSnService = (EntryPoints.get(context.applicationContext, PaymentComponentProvider::class.java) as PaymentComponentProvider)
            .component.adsRxServiceLazy.value
        val rxCsatFormObservable = paymentSnService.getCsatForm(csatToken, locationId)
        rxCsatFormObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PaymentCallback(this, callback))
    }

    /**
     * The order status request sends paytTmId, orderId, packageId and the fixed value 4, and
     * PaymentCallback handles the result.
     */
    fun fetchOrderStatus(paytTmId: String, orderId: String, packageId: Int, callback: ApiCallback?) {
        paymentApi.getOrderStatus(
            PaymentRequestFactory.fromString(paytTmId),
            PaymentRequestFactory.fromString(orderId),
            PaymentRequestFactory.fromInt(packageId),
            PaymentRequestFactory.fromInt(4)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PaymentCallback(this, callback))
    }

    companion object {
        const val CSAT_URL = "https://matrimony.app.example/common/CSAT_form/?csat_type=2"
    }
}
