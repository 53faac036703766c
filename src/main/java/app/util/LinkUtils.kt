/*
 * Holds stateless helpers for reading intent extras, shortening counts for display, vetting URLs
 * and rendering tappable HTML links. None of the methods calls another or shares mutable state, so
 * they can be called in any order.
 */
package app.util

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import android.webkit.URLUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.MalformedURLException
import java.net.URL
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.pow

object LinkUtils {

    const val DEFAULT_VALUE = 0

    fun isMoEngageIntent(intent: Intent): Boolean {
        return intent.getStringExtra("push_from") == "moengage" ||
                intent.getBooleanExtra("is_source_notification", false)
    }

    // Shortens large counts with a suffix, e.g. 1500 -> "1.5k".
    fun formatCount(count: Long): String {
        if (count < 1000) {
            return count.toString() + ""
        }
        // exp is the integer part of log base 1000, so it picks the suffix. For example, 1500
        // gives exp 1, and 1.5 formats as "1.5k". 2,500,000 gives exp 2 and becomes "2.5M".
        val exp = (Math.log(count.toDouble()) / Math.log(1000.0)).toInt()
        // Locale.ENGLISH keeps '.' as the decimal separator on every device. The "0.#" pattern
        // shows at most one decimal digit.
        val format: DecimalFormat = NumberFormat.getNumberInstance(Locale.ENGLISH) as DecimalFormat
        format.applyPattern("0.#")
        return String.format(
            "%s%c", format.format(
                count / 1000.0.pow(exp.toDouble())
            ), "kMBTPE"[exp - 1]
        )
    }

    @JvmStatic
    fun isAllowedUrl(url: String?, hosts: Set<String?>): Boolean {
        if (url == null || url.isEmpty()) {
            return false
        }
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return false
        }
        if (url.startsWith("javascript:", false) ||
            url.startsWith("content:", false) ||
            url.startsWith("file:", false) ||
            url.startsWith("file:///android_asset/", false) ||
            url.startsWith("file:///cookieless_proxy/", false)
        ) {
            return false
        }
        // An empty host set skips this check, so any http(s) URL passes. Otherwise the host must
        // match an entry exactly, which means each subdomain needs its own entry.
        if (!hosts.isEmpty()) {
            try {
                val originalHost = URL(url).host
                if (!hosts.contains(originalHost)) {
                    return false
                }
            } catch (e: MalformedURLException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                return false
            }
        }
        return true
    }

    /**
     * The scheme can be http, https, lokal or lokaljobs, with one optional subdomain. Groups 1 and
     * 2 capture the first two path segments, and a third segment must be present.
     */
    val APPLINK_PATTERN_URL = Pattern.compile(
        "^(?:http[s]{0,1}|lokal|lokaljobs)://" +
                "(?:\\w+\\.){0,1}getlokalapp\\.com/(\\w+)/(\\w+)/\\w+"
    )

    /**
     * Sets the text of a string resource whose HTML links (<a href>) open when tapped.
     */
    fun insertLinksForTextView(textView: TextView, resId: Int) {
        textView.text = HtmlCompat.fromHtml(textView.context.getString(resId), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without this movement method, the links are drawn but do nothing when tapped.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
