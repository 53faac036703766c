/*
 * Times each OkHttp call around chain.proceed. A Sample goes to SampleStreams.samples only when
 * the response is successful, a context was given and the is_network_sampling_active preference is
 * true. The Sample carries the request type code, throughput in KB per second and round trip in
 * seconds. The response is returned in every case where proceed does not throw.
 */
package app.telemetry

import android.content.Context
import android.preference.PreferenceManager
import app.logging.Logger2
import lokal.libraries.common.api.telemetry.Sample
import okhttp3.Interceptor
import okhttp3.Response

class NetworkSamplingInterceptor (private val context: Context?, private val source: RequestType):Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        // 1. start time
        val startTime=System.currentTimeMillis()
        Logger2.log("$source RequestTime $startTime")
        // request call
        val response=chain.proceed(chain.request())
        // 2. response time
        if(response.isSuccessful && context!=null){

                val sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
                if(sharedPreference!= null && sharedPreference.getBoolean("is_network_sampling_active",false)) {
                    // endTime is taken after proceed returns and before the body is peeked below.
                    val endTime = System.currentTimeMillis()
                    Logger2.log("$source ResponseTime  $endTime")
                    val roundTripTime = endTime - startTime
                    Logger2.log("$source RoundTripTime $roundTripTime")//time in mil sec
                    val elapsedTimeInSec = roundTripTime.toDouble() / 1000 //second
                    Logger2.log("$source elapsedTimeInSecond $elapsedTimeInSec")

                    // 3. size of response in bytes
                    val sampleLengthInBytes = response.peekBody(Long.MAX_VALUE).bytes().size

                    val contentLengthInBytes = sampleLengthInBytes.toDouble()
                    Logger2.log("$source ContentLengthInBytes $sampleLengthInBytes")

                    //4. size of response in KB
                    val contentLengthInKiloBytes: Double = contentLengthInBytes / 1024
                    Logger2.log("$source ContentLengthInKiloBytes $contentLengthInKiloBytes")

                    // If roundTripTime is 0, this double division gives Infinity, or NaN for an
                    // empty body, rather than throwing.
                    val bandWidth = contentLengthInBytes / roundTripTime
                    Logger2.log("$source BandWidth $bandWidth")//byte per mills sec


                    // KB per second
                    val b = ((contentLengthInKiloBytes).toDouble() / elapsedTimeInSec.toDouble())
                    // For example, 20480 bytes over 500 ms is 20 KB / 0.5 s = 40.0 KB per second.
                    Logger2.log("$source BandWidthInKbPerSec $b")

                    // roundtripTime is in seconds, and timestamp is in whole epoch seconds.
                    val sample = Sample(
                        type = source.type,
                        bandwidth = b,
                        roundtripTime = elapsedTimeInSec.toDouble(),
                        timestamp = System.currentTimeMillis() / 1000
                    )
                    SampleStreams.samples.onNext(sample)


            }
        }
        return response
    }

}
