/*
 * Sets BackendServer's down flag and sends one tap_profile report through the SDK's reports
 * handler with the session-expired trigger. It then checks that the response is a ResponseFailure
 * carrying 503.
 */
package app.network2

import androidx.test.core.app.ApplicationProvider
import app.setup.InitConfig
import backend.BackendServer
import core.SdkRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reports.TriggerPoint
import sdkmodel.SdkInstance

/** A report the SDK sends while the backend is down comes back as the server's failure. */
@RunWith(RobolectricTestRunner::class)
class RestClientTest {
    @Test
    fun aReportSentInAnOutageFailsWithTheServersCode() {
        val server = BackendServer.start()
        val sdk = SdkInstance(InitConfig("app-down"))
        server.down = true
        val response = try {
            SdkRegistry.getReportsHandler(sdk).send(listOf("""{"N":"tap_profile"}"""), TriggerPoint.USER_SESSION_EXPIRED)
        } finally {
            server.down = false
        }
        assertEquals(503, (response as ResponseFailure).errorCode)
    }
}
