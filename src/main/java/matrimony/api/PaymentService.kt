/*
 * Creates payment orders, checks order status and loads a CSAT form, each through an Rx API
 * resolved from the component behind PaymentComponentProvider and reported back through callbacks.
 * Order creation and status use adsHttpsRxServiceLazy, while the CSAT form uses adsRxServiceLazy.
 * Only createRazorpayOrder registers its subscription with the optional disposable, and only when
 * one was given.
 */
package matrimony.api

import android.content.Context
import device.ChangedFlags
import app.matrimony.ui.ZalteTorLoadCallback
import app.network3.PaymentRequestFactory
import app.services.ProfileViewModelFactory
import callbacks.ApiCallback
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import org.json.JSONException
import org.json.JSONObject
import payment.google.PaymentApi
import wg.y_2

class PaymentService(private val context: Context, private val disposable: Eb.a_2?) {
    interface PaymentComponentProvider {
        val component: ProfileViewModelFactory
    }

    val paymentApi: PaymentApi
        get() {
            val applicationService = p7.e_2.o(context, PaymentComponentProvider::class.java) as PaymentComponentProvider
            val component = applicationService.component
            return component.adsHttpsRxServiceLazy.value
        }

    /**
     * The request is sent as five parts built by PaymentRequestFactory: the fixed value 9, the
     * amount, orderId, packageId and the JSON text. The amount is truncated by toInt, so 499.99 is
     * sent as 499.
     */
    fun createRazorpayOrder(orderId: Int, amount: Double, packageId: Int, callback: ApiCallback<RazorpayOrder?>?) {
        val obj = JSONObject()
        // A JSONException is only printed, and the request still goes out with whatever fields
        // were put before it.
        try {
            obj.put("type", "NEW_MATRIMONY")
            obj.put("packge_id", orderId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        paymentApi.createOrder(
            PaymentRequestFactory.fromInt(9),
            PaymentRequestFactory.fromInt(amount.toInt()),
            PaymentRequestFactory.fromInt(orderId),
            PaymentRequestFactory.fromInt(packageId),
            PaymentRequestFactory.fromString(obj.toString())
        )
            .d(Ub.a_2.b)
            .a(Db.a_2.a())
            .b(object : Bb.j<y_2<RazorpayOrder>> {
                override fun onSubscribe(b: Eb.b_2) {
                    if (disposable != null) {
                        disposable.b(b)
                    }
                }

                override fun onNext(razorpayOrderApiResponse: y_2<RazorpayOrder>) {
                    val response = razorpayOrderApiResponse.a
                    // When the check passes and the body is non-null, the value that response.g.c
                    // returns for "key-id" is copied onto the order before onSuccess. A passing
                    // response with a null body invokes no callback at all.
                    if (razorpayOrderApiResponse.a.d()) {
                        val razorpayOrder = razorpayOrderApiResponse.b
                        if (razorpayOrder != null) {
                            razorpayOrder.razorpayKeyId = response.g.c("key-id")
                            callback!!.onSuccess(razorpayOrder)
                        }
                    } else {
                        // The callback is dereferenced with !!, so a null callback throws on any
                        // outcome that reaches it.
                        callback!!.onError(response.d)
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
    fun fetchCsatForm(callback: ZalteTorLoadCallback?) {
        val csatToken = "84"
        val locationId: String =  ChangedFlags.getLocationId(context)
        val paymentSnService = (p7.e_2.o(context, PaymentComponentProvider::class.java) as PaymentComponentProvider)
            .component.adsRxServiceLazy.value
        val rxCsatFormObservable = paymentSnService.getCsatForm(csatToken, locationId)
        rxCsatFormObservable.d(Ub.a_2.b)
            .a(Db.a_2.a())
            .b(PaymentCallback(this, callback))
    }

    /**
     * The order status request sends paytTmId, orderId, packageId and the fixed value 4, and
     * OrderStatusCallback handles the result.
     */
    fun fetchOrderStatus(paytTmId: String?, orderId: String, packageId: Int, callback: ApiCallback<RazorpayOrder?>?) {
        paymentApi.getOrderStatus(
            PaymentRequestFactory.fromString(paytTmId),
            PaymentRequestFactory.fromString(orderId),
            PaymentRequestFactory.fromInt(packageId),
            PaymentRequestFactory.fromInt(4)
        )
            .d(Ub.a_2.b)
            .a(Db.a_2.a())
            .b(OrderStatusCallback(this, callback))
    }

    companion object {
        const val CSAT_URL = "https://matrimony.app.example/common/CSAT_form/?csat_type=2"
    }
}
