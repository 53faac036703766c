/*
 * Cache interceptor of the app's OkHttp clients: a successful response on a cacheable path
 * (RetryInterceptor.isCacheablePath) is marked storable, so the disk cache can answer it when the
 * network is gone (RetryInterceptor then asks for it with only-if-cached and a day's max-stale).
 */
package app.interceptor

import android.net.Uri
import app.net.retry.RetryInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SampleInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful || !RetryInterceptor.isCacheablePath(Uri.parse(request.url.toString()))) {
            return response
        }
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=0")
            .build()
    }
}
