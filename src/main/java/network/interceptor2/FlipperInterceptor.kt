/*
 * Passes each request down the OkHttp chain unchanged and returns the response as received, with
 * nothing added or altered.
 */
package network.interceptor2

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class FlipperInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
