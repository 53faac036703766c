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
}
