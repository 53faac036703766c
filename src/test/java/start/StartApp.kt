package start

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app as a device does, the
 * Application from the manifest and then the launcher activity from a MAIN/LAUNCHER intent,
 * follows each activity that is started, prints the screen it lands on with its visible texts
 * (views' and Compose's) and saves a screenshot as target/start-screen.png. With
 * -Dstart.phone=<number> it starts as that returning member: the backend stand-in holds the member
 * with a complete profile and the app holds its token as the login stores it. Not a test of its
 * own (no *Test name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun start() {
        // Notifications are allowed, as a user who answered the first prompt would have it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        val server = BackendServer.start()
        System.getProperty("start.phone")?.takeIf { it.isNotBlank() }?.let { AppDriver.signIn(app, server.returningMember(it)) }
        val screen = AppDriver.launch(app)
        // The screen's first requests go to the backend stand-in on other threads: their results
        // reach the main thread within a few seconds.
        AppDriver.settle(100)
        println("screen: ${screen.javaClass.name}")
        val root = screen.window.decorView
        (visibleTexts(root) + AppDriver.composeTexts(screen)).forEach { println("  text: $it") }
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start-screen.png").absoluteFile
        out.parentFile.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $out")
    }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
