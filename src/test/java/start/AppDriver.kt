package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.content.ContextWrapper
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration
import lokal.libraries.common.utils.PreferenceUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as a device would for the tests and the start: signs a member in as the login
 * stores it, starts the launcher and follows each activity started, lets the main looper and the
 * backend stand-in's replies run, and reads or taps Compose texts through their semantics.
 */
object AppDriver {
    /**
     * Stores what onboarding (the home state) and a login reply of the backend (LoginViewModel:
     * user, tokens, home district) leave in the preferences, past the first launch.
     */
    fun signIn(app: Application, reply: JsonObject) {
        val jwt = reply.getAsJsonObject("jwt_tokens")
        PreferenceUtils.saveInt(app, reply.getAsJsonObject("state").get("id").asInt, "native_state_id")
        PreferenceUtils.setList(app, "location_id", listOf(reply.getAsJsonObject("district").get("id").asString))
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("first_launch", false)
            .putBoolean("is_auth", true)
            .putString("lokal_id", reply.get("user_id").asString)
            .putString("lokal_token", "Token " + reply.get("api_token").asString)
            .putString("jwt_access_token", jwt.get("access").asString)
            .putString("jwt_refresh_token", jwt.get("refresh").asString)
            .putString("phonenumber", reply.get("mobile_no").asString)
            .commit()
    }

    /**
     * Buys a package for the member as a payment would: an order on the backend stand-in, paid (the
     * one thing only a test may do) and validated, as the app's checkout would validate it.
     */
    fun buy(reply: JsonObject, packageId: Int) {
        val server = BackendServer.start()
        val http = OkHttpClient()
        val token = "Token " + reply.get("api_token").asString
        fun call(path: String, form: Map<String, String>? = null): JsonElement {
            val request = Request.Builder().url(server.url() + path).header("Authorization", token)
            if (form != null) request.post(MultipartBody.Builder().setType(MultipartBody.FORM)
                .apply { form.forEach { (k, v) -> addFormDataPart(k, v) } }.build())
            return http.newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()) }
        }
        val profileId = call("api/v1/profiles/get_profile/").asJsonArray[0].asJsonObject.get("id").asString
        val rowId = call("api/v1/razorpay/order/", mapOf("package_id" to "$packageId", "profile_id" to profileId))
            .asJsonObject.get("order_row_id").asInt
        server.orders[rowId]!!.paid = true
        call("api/v1/razorpay/validate/", mapOf("order_row_id" to "$rowId"))
    }

    /**
     * Runs the main looper for a while, letting replies from other threads arrive; as Compose's own
     * test rule does, it measures and lays out each Compose view, so lists compose the items that came.
     */
    fun settle(rounds: Int = 60) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(30)
        val global = WindowManagerGlobal.getInstance()
        global.viewRootNames.flatMap { composeViews(global.getRootView(it)) }.forEach { it.measureAndLayoutForTest() }
    }

    private fun composeViews(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the intent's activity and each one it starts in turn (ten at most); returns the last. */
    fun follow(app: Application, first: Intent): Activity {
        var intent = first
        var current: Activity? = null
        for (hop in 1..10) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(info.name) as Class<Activity>
            println("start: ${intent.action ?: "explicit"} -> ${info.name}")
            current = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            settle(20)
            intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull() ?: break
        }
        return current!!
    }

    fun launch(app: Application): Activity =
        follow(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    private fun semantics(view: View): List<SemanticsNode> = when {
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        view is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun text(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    /** The activity's window and the windows over it (dialogs, sheets, popups). */
    private fun windows(activity: Activity): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return listOf(activity.window.decorView) + global.viewRootNames.map { global.getRootView(it) }
            .filter { it !== activity.window.decorView && generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext }.any { c -> c === activity } }
    }

    /** The texts that Compose shows on the activity and the windows over it. */
    fun composeTexts(activity: Activity): List<String> =
        windows(activity).flatMap { semantics(it) }.mapNotNull { text(it) }.filter { it.isNotBlank() }

    /** Lets the app run until Compose shows this text on the activity (ten seconds at most); returns the texts. */
    fun await(activity: Activity, text: String): List<String> {
        repeat(20) { if (text in composeTexts(activity)) return composeTexts(activity); settle(10) }
        return composeTexts(activity)
    }

    /**
     * Taps the nearest clickable node holding this text or field value (the first one after the text [after], when
     * given, as a card's button comes after its title), as a finger would, and lets it run.
     */
    fun tap(activity: Activity, label: String, after: String? = null) {
        val all = windows(activity).reversed().flatMap { semantics(it) }
        val nodes = if (after == null) all else all.drop(all.indexOfFirst { text(it) == after })
        var node: SemanticsNode? = nodes.firstOrNull { text(it) == label }
            ?: nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text == label }
            ?: nodes.first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true }
        // A disabled node (a read-only field) takes no touch: it goes to the clickable around it.
        while (node != null && (node.config.getOrNull(SemanticsActions.OnClick) == null
                || node.config.contains(SemanticsProperties.Disabled))) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }
}
