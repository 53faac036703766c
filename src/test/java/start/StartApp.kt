package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the app as a device does, the
 * Application from the manifest and then the launcher activity from a MAIN/LAUNCHER intent,
 * follows each activity that is started, prints the screen it lands on with its visible texts and
 * saves a screenshot as target/start-screen.png. Not a test of its own (no *Test name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun start() {
        // Notifications are allowed, as a user who answered the first prompt would have it.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        BackendServer.start()
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var current: Activity? = null
        // Each screen opens the next one; the last activity it starts is followed, ten at most.
        for (hop in 1..10) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<Activity>
            println("start: ${intent.action ?: "explicit"} -> ${info.name}")
            current = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull() ?: break
        }
        // The screen's first requests go to the backend stand-in on other threads: their results
        // reach the main thread within a few seconds.
        repeat(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(30) }
        val screen = current ?: return
        println("screen: ${screen.javaClass.name}")
        val root = screen.window.decorView
        visibleTexts(root).forEach { println("  text: $it") }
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
