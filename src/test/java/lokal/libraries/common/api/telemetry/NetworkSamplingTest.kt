package lokal.libraries.common.api.telemetry

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.activity.AppComponent2
import app.net.BackendUrl
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponentManager
import lokal.feature.matrimony.Member.waitFor
import lokal.libraries.common.utils.PreferenceUtils
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With sampling switched on, the app's calls are timed by its network interceptor, kept in the
 * sample database and, a batch at a time, sent to the metrics service with the user's details.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkSamplingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun sampledCallsAreStoredAndSentToTheMetricsService() {
        val server = BackendServer.start()
        PreferenceUtils.putBoolean(app, "is_network_sampling_active", true)
        PreferenceUtils.putString(app, "lokal_id", "L7")
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
        val client = component.jwtHttpClientProvider.get()
        fun call() = client.newCall(Request.Builder().url(BackendUrl.of("https://service.example/lokalapp/")).build()).execute().close()
        repeat(SampleRecorder.BATCH) { call() }
        // The batch this app sent (the stand-in keeps what every test's app sent).
        // Read under the stand-in's lock: its handler threads add to the list.
        fun sent() = synchronized(server) { server.submissions["network_samples"].orEmpty().toList() }.map {
            it.asJsonObject["values"].asJsonArray[0].asJsonObject["sampleData"].asJsonObject
        }.lastOrNull { it["info"].asJsonObject["userId"]?.asString == "L7" }
        // A call that took no measurable time is not kept: further calls complete the batch.
        waitFor("the batch at the stand-in") { sent() != null || call().let { false } }

        val samples = sent()!!["samples"].asJsonArray
        assertEquals(SampleRecorder.BATCH, samples.size())
        assertEquals(1, samples[0].asJsonObject["type"].asInt)
    }
}
