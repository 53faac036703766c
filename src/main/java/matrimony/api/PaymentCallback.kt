package matrimony.api

import callback.ApiCallback
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import retrofit2.Response

/**
 * Hands one reply of a payment request to the callback: the body on success, the server's
 * message on an error reply, the failure's message when no reply came. The subscription is
 * registered with the service's disposable, so disposing it drops a pending reply.
 */
class PaymentCallback<T>(private val service: PaymentService, private val callback: ApiCallback?) :
    Observer<Response<T>> {

    override fun onSubscribe(d: Disposable) {
        service.disposable?.add(d)
    }

    override fun onNext(response: Response<T>) {
        if (response.isSuccessful) {
            callback?.onSuccess(response.body())
        } else {
            callback?.onError(response.message())
        }
    }

    override fun onError(e: Throwable) {
        callback?.onFailure(e.message)
    }

    override fun onComplete() {}
}
