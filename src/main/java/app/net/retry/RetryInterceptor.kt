/*
 * An OkHttp interceptor that retries a request on gateway status codes and falls back to the HTTP
 * cache when the device is offline or every attempt throws. intercept first checks connectivity,
 * and offline requests to cacheable paths are rewritten to accept only a cached copy. When online,
 * it calls chain.proceed up to three times with 1 s and 2 s pauses, keeping only the last
 * response. If no response was obtained, one more proceed is made, cache-only for cacheable paths.
 * Exceptions are recorded to Crashlytics, and where no further call remains, a synthetic 400 from
 * buildErrorResponse is returned.
 */
package app.net.retry

import logging.Logger
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import util.NetworkUtils

import android.content.Context
import android.net.Uri

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * context is used only for the NetworkUtils.isNetworkAvailable check.
 */
class RetryInterceptor(val context: Context) : Interceptor {

    companion object {
        @JvmStatic
        fun buildErrorResponse(): Response {
            // Builds a 400 response with a JSON body of "{}" and a fixed request URL, so callers
            // get a parseable body instead of an exception.
            val responseBuilder = Response.Builder()
            val requestBuilder = Request.Builder()
            requestBuilder.url("https://service.example/")
            responseBuilder.request(requestBuilder.build())
            responseBuilder.protocol(Protocol.HTTP_1_1)
            responseBuilder.code(400)
            responseBuilder.message("")
            responseBuilder.body("{}".toResponseBody("application/json".toMediaTypeOrNull()))
            return responseBuilder.build()
        }

        @JvmStatic
        fun isCacheablePath(uri: Uri?): Boolean {
            // Only the first path segment decides: "/posts/12" gives true, "/users/3" gives false,
            // and a null URI or one without path segments gives false.
            if (uri == null || uri.pathSegments.isEmpty()) return false
            return uri.pathSegments[0] == "posts" || uri.pathSegments[0] == "categories"
        }
    }

    /**
     * Stays null until isRetryCode first runs; a list assigned from outside replaces the default
     * set.
     */
    var retryCodes: List<Int>? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response: Response? = null
        var responseOK = false
        var shouldRetry = true
        var responseCode = -1
        var tryCount = 0
        val url = request.url
        Logger.log("RetryInterceptor: is called with url = %s", url)
        // If the connectivity check throws, the request is never sent and the synthetic error is
        // returned at once.
        val networkAvailable = try {
            NetworkUtils.isNetworkAvailable(context)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return buildErrorResponse()
        }
        if (!networkAvailable) {
            try {
                if (isCacheablePath(Uri.parse(url.toString()))) {
                    val builder = request.newBuilder()

                    // Drop "Pragma" and ask for a cached response that may be up to a day stale.
                    builder.removeHeader("Pragma")

                    val cacheControl = CacheControl.Builder().onlyIfCached()
                        .maxStale(1, TimeUnit.DAYS).build()
                    val cacheControlHeaderValue = cacheControl.toString()
                    // onlyIfCached with maxStale always renders a non-empty value, so the header
                    // branch is the one taken.
                    if (cacheControlHeaderValue.isEmpty()) {
                        builder.removeHeader("Cache-Control")
                    } else {
                        builder.header("Cache-Control", cacheControlHeaderValue)
                    }
                    request = builder.build()
                    Logger.log("RetryInterceptor: network is unavailable for url = %s", url)
                } else {
                    Logger.log("RetryInterceptor: network is unavailable with show cache false for url = %s", url)
                }
                // A non-cacheable path still sends the unchanged request; if that throws, the
                // catch records it and the synthetic 400 follows.
                return chain.proceed(request)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            return buildErrorResponse()
        }

        while (shouldRetry) {
            try {
                // Only the last response is returned, so the previous attempt's response is closed
                // before the next proceed to release its body and connection.
                response?.close()
                // Clearing it first means an attempt that throws leaves response null, which the
                // fallback after the loop checks.
                response = null
                response = chain.proceed(request)
                responseOK = response.isSuccessful
                responseCode = response.code
                // Only 502, 503 or 504 keep the loop condition true; other failures end the loop
                // at its next check.
                shouldRetry = isRetryCode(responseCode)
            } catch (e: InterruptedIOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger.log("RetryInterceptor: response has url $url exception = [${e.message}]")
                break
            } finally {
                Logger.log("RetryInterceptor: response for url $url retry count - $tryCount")
            }
            tryCount++
            Logger.log("RetryInterceptor: response for url $url responseCode - $responseCode")
            if (!responseOK && tryCount < 3) {
                // Exponential backoff: 1s, then 2s.
                try {
                    // tryCount 1 sleeps 2^0 × 1000 = 1000 ms and tryCount 2 sleeps 2000 ms; at
                    // tryCount 3 the else branch breaks, so there are at most three attempts.
                    Thread.sleep((1000 * 2.0.pow((tryCount - 1).toDouble())).roundToLong())
                } catch (e: InterruptedException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Logger.log("intercept() called with: chain = [$chain]")
                    e.printStackTrace()
                    // Restoring the interrupt flag lets the calling thread still see the
                    // interruption after the loop exits.
                    Thread.currentThread().interrupt()
                    break
                }
            } else {
                break
            }
        }
        // response is null only when the last attempt threw, and this extra proceed is a final
        // try, cache-only for cacheable paths.
        if (response == null) {
            Logger.log("RetryInterceptor: response for url $url is null with exception ")
            if (isCacheablePath(Uri.parse(url.toString()))) {
                Logger.log("RetryInterceptor: response for url $url is null and loading from cache")

                val builder = request.newBuilder()

                // Drop "Pragma" and ask for a cached response that may be up to a day stale.
                builder.removeHeader("Pragma")

                val cacheControl =
                    CacheControl.Builder().onlyIfCached()
                        .maxStale(1, TimeUnit.DAYS).build()
                val cacheControlHeaderValue = cacheControl.toString()
                if (cacheControlHeaderValue.isEmpty()) {
                    builder.removeHeader("Cache-Control")
                } else {
                    builder.header("Cache-Control", cacheControlHeaderValue)
                }
                request = builder.build()
            } else {
                Logger.log("RetryInterceptor: response for url $url is null and not loading from cache")
            }
            return try {
                chain.proceed(request)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                buildErrorResponse()
            }
        }
        // responseOK and responseCode come from the last attempt, whose response is the kept one.
        val status = if (responseOK) "success" else "failure"
        Logger.log("RetryInterceptor: final response for url $url state - $status with code $responseCode")
        if (!responseOK) {
            if (isCacheablePath(Uri.parse(url.toString()))) {
                Logger.log("RetryInterceptor: url $url loading from cache")
                val builder = response.newBuilder()
                builder.removeHeader("Cache-Control")
                builder.addHeader("Cache-Control", "public, max-age=" + 60 * 60 * 24)
                builder.build()
            } else {
                Logger.log("RetryInterceptor: url $url not loading from cache")
            }
        }
        // The last attempt's response is returned even when it failed, so callers see the real
        // status, such as a 503 after three tries.
        return response
    }

    // Gateway errors (502, 503, 504) are retried.
    fun isRetryCode(code: Int): Boolean {
        // Lazily filled with the gateway codes on the first call.
        if (retryCodes == null) {
            retryCodes = listOf(502, 503, 504)
        }
        return retryCodes!!.contains(code)
    }
}
