package downtime

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import get.lokal.matrimony.application.MatrimonyApplication
import get.lokal.matrimony.ui.activity.LocationActivity
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import lokal.feature.matrimony.Member
import lokal.libraries.common.utils.DowntimeChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppDriver

/**
 * A server downtime announced by the remote config: a screen opens the downtime dialog, which shows
 * the backend's notice with a countdown to its end, asks again when it runs out and closes once the
 * backend answers again.
 */
@RunWith(RobolectricTestRunner::class)
class DowntimeDialogTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = BackendServer.start()
    private val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale.ENGLISH)
    private fun inSeconds(s: Int) = time.format(Date(System.currentTimeMillis() + s * 1000L))

    @Test
    fun dialogCountsDownTheNoticeAndClosesOnceTheBackendAnswers() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // The remote config's downtime window, stored by the app's own config jobs after a fetch. Firebase's
        // config (one per test run) may not have taken the defaults on the first try: they are set again
        // until the jobs have stored the window that the screens read.
        val config = mapOf("downtime_config" to
            """{"is_downtime_active":true,"start_time":"${inSeconds(-60)}","end_time":"${inSeconds(90)}"}""")
        var defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(config)
        Member.waitFor("the stored downtime window") {
            if (defaults.isComplete) {
                (app as MatrimonyApplication).remoteConfigHelper.start()
                if (!DowntimeChecker.isWithinDowntime(app)) defaults = FirebaseRemoteConfig.getInstance().setDefaultsAsync(config)
            }
            DowntimeChecker.isWithinDowntime(app)
        }
        server.down = true
        server.downtimeNotice = JsonParser.parseString("""{"type":1,"end_time":"${inSeconds(90)}",
            "message":{"title":"We are upgrading","body":"Back in %s"}}""").asJsonObject
        val screen = AppDriver.launch(app) as FragmentActivity
        assertEquals(LocationActivity::class.java, screen.javaClass)
        Member.waitFor("the dialog") { screen.supportFragmentManager.findFragmentByTag("ServerDowntimeDialog") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("ServerDowntimeDialog") as DowntimeDialogFragment
        Member.waitFor("the notice") { dialog.binding?.messageView?.text?.startsWith("Back in 00:01") == true }
        assertEquals("We are upgrading", dialog.binding!!.title.text.toString())
        val before = dialog.binding!!.messageView.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val after = dialog.binding!!.messageView.text.toString()
        assertTrue("$before, then $after", after < before)
        // The backend answers again; the countdown runs out and the dialog asks again and closes.
        server.down = false
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        Member.waitFor("the dialog to close") { screen.supportFragmentManager.findFragmentByTag("ServerDowntimeDialog") == null }
    }
}
