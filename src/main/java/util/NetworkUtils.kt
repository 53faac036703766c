/*
 * Connectivity check used before network calls.
 */
package util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** Times an OTP from its request to its use; started once the OTP has been sent. */
    @JvmField
    var otpTrace: com.google.firebase.perf.metrics.Trace? = null

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Same check as [isNetworkAvailable], under the name the screens call. */
    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean = isNetworkAvailable(context)

    /** Whether this is a debug build; the app is built as a release build. */
    @JvmStatic
    fun isDebugBuild(): Boolean = false
}
