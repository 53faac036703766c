package lokal.libraries.common.api.telemetry

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The metrics service that receives the stored network samples. */
interface TelemetryApi {
    @POST("telemetry/v1/samples/")
    fun sendSamples(@Body record: Record): Call<Unit>
}
