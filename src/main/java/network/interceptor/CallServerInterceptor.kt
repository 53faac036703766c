/*
 * Performs the real HTTP call for the chain and passes the server's answer on to the interceptors
 * after it. intercept opens the connection, using an HTTPS connection when the URI scheme is
 * https, and applies headers, method, timeouts and an optional JSON body through addHeaders and
 * writeBody. getResponse then reads the reply, unwrapping gzip when the server says so, and the
 * result goes down the chain through chain.proceed. The three instance fields hold timings that
 * each call overwrites, and the finally block always disconnects and logs durations from them.
 */
package network.interceptor

import model.InterceptorRequest
import app.network2.NetworkResponse2 as NetworkResponse
import app.network2.ResponseFailure
import app.network2.ResponseSuccess
import result.InterceptorResult
import utils.formatForLog
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

internal class CallServerInterceptor : Interceptor {

    /**
     * Set just before the connection is opened; if a call fails before that point, the finally
     * block logs against the value from an earlier call, or -1.
     */
    private var requestStartTime: Long = -1;

    private var requestEndTime: Long = -1;

    /**
     * Set only after getResponse returns, so on a failed call the stream-read-to-disconnect log
     * uses the previous call's value or -1.
     */
    private var responseReadEndTime: Long = -1;

    override fun intercept(chain: InterceptorChain): InterceptorResult {
        var urlConnection: HttpURLConnection? = null
        try {
            chain.logInfo(TAG, "intercept(): Will try server call ")
            val request = chain.interceptorRequest.request

            val requestHeaders = request.headers
            val requestUrl = request.uri.toString()
            val url = URL(requestUrl)
            chain.logInfo(TAG, "intercept(): Request url: $requestUrl")
            requestStartTime = System.currentTimeMillis()
            chain.logInfo(TAG, "intercept(): Connection opened: $requestStartTime")
            // Both branches are stored as HttpURLConnection; the HTTPS cast only applies when the
            // scheme is exactly "https".
            val connection: HttpURLConnection = if ("https" == request.uri.scheme) {
                url.openConnection() as HttpsURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }
            // Kept in the outer variable so the finally block can disconnect even when header or
            // body setup throws.
            urlConnection = connection

            // Headers from the request are added first, so the Connection and Content-type values
            // set afterwards with setRequestProperty replace any same-named values the request
            // carried.
            connection.apply {
                //adding request headers
                addHeaders(chain, this, requestHeaders)
                // If Connection close header is required.
                if (!chain.sdkInstance.meta.networkRequestConfig.isAppBackgroundStateActive &&
                    request.shouldCloseConnectionAfterRequest
                ) {
                    chain.logInfo(TAG, "setting connection close header")
                    setRequestProperty("Connection", "close")
                }
                // writeBody later sets Content-type to application/json again whenever a body is
                // written, so this value only survives for requests without a body.
                setRequestProperty("Content-type", request.contentType)

                requestMethod = request.requestType.toString()
                // timeOut is in seconds; for example 10 becomes 10000 ms, and the same value is
                // reused as the read timeout.
                connectTimeout = request.timeOut * 1000
                readTimeout = connectTimeout
                // Exact, case-sensitive match on both the key and the value; GzipInterceptor puts
                // this header in when remote config enables gzip.
                val useGzip = requestHeaders["Content-Encoding"] == "gzip"

                // A null body or an empty JSONObject (length 0) writes nothing, so doOutput stays
                // false.
                request.requestBody?.let {
                    if (it.length() > 0) {
                        writeBody(chain, this, it, useGzip)
                    }
                }
            }

            // Reading the response code inside getResponse is what sends the request and waits for
            // the server.
            val response = getResponse(chain, connection)
            responseReadEndTime = System.currentTimeMillis()
            // The response goes down the chain instead of being returned directly, so later
            // interceptors such as decryption can rewrite it; the finally block runs only after
            // they return, so the connection stays open until then.
            return chain.proceed(
                InterceptorRequest(
                    request,
                    response
                )
            )
        } catch (e: Throwable) {
            chain.logError(TAG, "intercept(): ", e)
            // For example, a SocketException whose message is exactly "Connection reset"
            // (case-sensitive) becomes ResponseFailure(-1200, message); every other error gets the
            // chain's -100 default failure.
            return when {
                (e is SocketException) && e.message.equals("Connection reset", false) -> {
                    InterceptorResult(ResponseFailure(-1200, e.message ?: ""))
                }

                (e is ConnectException) && e.message?.contains("Failed to connect") == true -> {
                    InterceptorResult(ResponseFailure(-1200, e.message ?: ""))
                }

                else -> {
                    chain.defaultResponse()
                }
            }
        } finally {
            // Runs on success and on failure, so the connection is released and the timing logs
            // are written on both paths.
            urlConnection?.disconnect()
            requestEndTime = System.currentTimeMillis()
            chain.logInfo(TAG, "intercept(): Connection disconnected: $requestEndTime milliseconds")
            chain.logInfo(
                TAG,
                "intercept(): Connect to disconnect time: ${requestEndTime - requestStartTime} milliseconds"
            )
            chain.logInfo(
                TAG,
                "intercept(): Connection Stream read to disconnected time: ${requestEndTime - responseReadEndTime} milliseconds"
            )
        }
    }

    companion object {

        private const val TAG = "Core_RestClient_CallServerInterceptor"

        /**
         * Only 200 counts as success; any other code, including 201 or 204, is read from
         * errorStream and returned as ResponseFailure carrying that code.
         */
        internal fun getResponse(chain: InterceptorChain, connection: HttpURLConnection): NetworkResponse {
            val responseCode = connection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                var inputStream = connection.inputStream
                // Kotlin's nullable equals returns false when the server sent no Content-Encoding
                // header, so the stream is read as is.
                if (connection.contentEncoding.equals("gzip", true)) {
                    chain.logInfo(TAG, "getInputStream(): Decoding Request Body With Gzip")
                    inputStream = GZIPInputStream(inputStream)
                }
                val body = inputStream.readStream()
                chain.logInfo(TAG, "getResponse(): Code: $responseCode body: \n ${body.formatForLog()}")
                System.currentTimeMillis()
                chain.logInfo(TAG, "getResponse(): Connection Response stream read complete: ${System.currentTimeMillis()})}")
                return ResponseSuccess(body)
            } else {
                // The error body goes through the same gzip check as the success body.
                var errorStream = connection.errorStream
                if (connection.contentEncoding.equals("gzip", true)) {
                    chain.logInfo(TAG, "getInputStream(): Decoding Request Body With Gzip")
                    errorStream = GZIPInputStream(errorStream)
                }
                val body = errorStream.readStream()
                chain.logError(TAG, "getResponse(): Code: $responseCode body: \n ${body.formatForLog()}", null)
                System.currentTimeMillis()
                chain.logInfo(TAG, "getResponse(): Connection Response stream read complete: ${System.currentTimeMillis()})}")
                return ResponseFailure(responseCode, body)
            }
        }

        /**
         * Lines are appended without separators, so line breaks in the body are dropped; the
         * reader uses the platform default charset, and use closes the underlying stream when
         * reading ends.
         */
        private fun InputStream.readStream(): String {
            val bufferedReader = BufferedReader(InputStreamReader(this))
            val stringBuilder = StringBuilder()
            this.use {
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
            return stringBuilder.toString()
        }

        private fun addHeaders(
            chain: InterceptorChain,
            urlConnection: HttpURLConnection,
            headers: Map<String, String>
        ) {
            // addRequestProperty appends instead of replacing, so a header already present on the
            // connection gains another value.
            headers.entries.forEach { (key, value) ->
                chain.logInfo(TAG, "addHeaders() $key : $value")
                urlConnection.addRequestProperty(key, value)
            }
        }

        private fun writeBody(
            chain: InterceptorChain,
            urlConnection: HttpURLConnection,
            requestBody: JSONObject,
            useGzip: Boolean
        ) {
            // doOutput must be true before outputStream is requested.
            urlConnection.doOutput = true
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8")
            urlConnection.setRequestProperty("Content-type", "application/json")
            val outputStream: OutputStream = urlConnection.outputStream
            chain.logInfo(TAG, "addBody(): Request Body: \n ${requestBody.toString(4)}")
            val body = requestBody.toString()

            var requestBytes = body.toByteArray(Charset.forName("UTF-8"))
            // The body is compressed into memory first, so one write sends the complete gzip data,
            // including the trailer.
            if (useGzip) {
                chain.logInfo(TAG, "addBody(): Request Body: Encoding Request Body With Gzip")
                var gzipOutputStream: GZIPOutputStream? = null
                try {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
                    gzipOutputStream.write(requestBytes)
                    gzipOutputStream.flush()
                    // Closing writes the gzip trailer; the bytes are taken from the buffer only
                    // after that.
                    gzipOutputStream.close()
                    requestBytes = byteArrayOutputStream.toByteArray()
                } catch (e: Throwable) {
                    // Close the gzip stream quietly before reporting the failure.
                    try {
                        gzipOutputStream?.close()
                    } catch (ignored: Throwable) {
                    }
                    // Any compression error is rethrown as an IOException, which intercept turns
                    // into the default failure.
                    throw IOException(e)
                }
            }
            outputStream.write(requestBytes)
            // Closing the stream ends the body; the reply is read afterwards in getResponse.
            outputStream.close()
        }
    }
}
