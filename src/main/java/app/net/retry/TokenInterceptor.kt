/*
 * Adds locale, launch-day, version and app-type headers to every OkHttp request, then attaches a
 * JWT bearer header unless the request carries a No-Authorization marker. When the stored access
 * or refresh token has expired, it refreshes both inside a lock, sends the refresh call down the
 * same chain, and stores the new tokens in preferences. Two flags in the companion object, a
 * running flag and the last refresh time, let calls that queued behind a refresh re-read the
 * tokens and skip a second refresh. The bearer value is always re-read from preferences, so it
 * reflects whatever a refresh just stored.
 */
package app.net.retry

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import app.api.ApiServices
import app.AppInstance
import app.helpers2.AuthHelper
import app.payload.JwtPayload
import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.libraries.common.utils.PreferenceUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The Context is used for every preference read and write; the ApiServices is only used to build
 * the refresh request.
 */
class TokenInterceptor(private val authService: Context, private val authService2: ApiServices) :
    Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request() //original request
        // Headers go onto a builder copy, so the marker header can still be read from the
        // untouched original.
        val newRequest = request.newBuilder()

        val defaultSharedPreferences: SharedPreferences? =
            PreferenceManager.getDefaultSharedPreferences(authService)
        // Falls back to "none" when either the preferences or the key is missing.
        newRequest.header(
            "Accept-Language",
            defaultSharedPreferences?.getString("selected_language", "none") ?: "none"
        )
        newRequest.header(
            "Day-Count",
            PreferenceUtils.getInt(authService, 0, "launch_day_count").toString()
        )
        // header() replaces any value of the same name that the caller had already set.
        newRequest.header("Content-Type", "application/json")
        newRequest.header("x-sdk-version", Build.VERSION.SDK_INT.toString())
        newRequest.header("x-app-version", AppInstance.versionCode.toString())
        newRequest.header("App-type", "regional_matrimony")
        newRequest.header("App-flavour", "paschim_maharashtra_matrimony")

        // Check if "No-Authorization" header is present
        val noAuthHeader = request.headers["No-Authorization"]
        // A null marker means the call needs auth; if the marker is present it is stripped, so it
        // never reaches the server.
        if (noAuthHeader == null) {
            // Prevent Data Overwrite and Refresh Token Race Condition

            var user = AuthHelper.getCurrentUser(authService)

            // With no stored user, no JWT header is added and the request is sent without auth.
            if (user != null) {
                 val isExpired  = (AuthHelper.isJwtExpired(user.accessToken) || AuthHelper.isJwtExpired(user.refreshToken))
                if (isExpired) {
                    // Read before taking the lock: if thread A is refreshing, thread B sees true
                    // here, blocks, and then re-checks the stored tokens instead of refreshing
                    // again.
                    val wasRefreshing = isRefreshing
                    synchronized(this) {
                        // Another call is refreshing or refreshed less than 10 seconds ago
                        val refreshedRecently = wasRefreshing || (lastRefreshTime?.let {
                            // Example: a refresh at t and a check at t+9500 ms gives 9 seconds,
                            // which counts as recent; at t+10000 ms it gives 10, which does not.
                            TimeUnit.MILLISECONDS.toSeconds(
                                System.currentTimeMillis() - it
                            ) < 10
                        } ?: false)

                        // Skip the refresh when the stored tokens are valid again
                        val latestUser = if (refreshedRecently) AuthHelper.getCurrentUser(authService) else null
                        // latestUser is null unless a refresh was recent, so a stale call always
                        // proceeds to refresh.
                        val alreadyRefreshed = latestUser != null &&
                            !AuthHelper.isJwtExpired(latestUser.accessToken) &&
                            !AuthHelper.isJwtExpired(latestUser.refreshToken)

                        if (!alreadyRefreshed) {
                            try {
                                isRefreshing = true
                                // The refresh body carries the user read before the lock, not any
                                // tokens written since then.
                                val refreshRequest =
                                    authService2.loginApi.refreshToken(user)!!.request()
                                // proceed() passes the call to the next interceptors, so this
                                // interceptor does not run again for it.
                                val refreshedUser = chain.proceed(refreshRequest)

                                if (!refreshedUser.isSuccessful) {
                                    refreshedUser.close()
                                }

                                if (refreshedUser.isSuccessful) {
                                    try {
                                        // A missing body becomes an empty string and makes
                                        // JSONObject throw; a missing key makes getString throw;
                                        // both end in the catch below.
                                        val json: JSONObject = JSONObject(refreshedUser.body?.string() ?: "")
                                        val newAccessToken: String = json.getString("access")
                                        val newRefreshToken: String = json.getString("refresh")

                                        // The constructor takes the refresh token first and the
                                        // access token second, the same order used below.
                                        val newUser: JwtPayload =  JwtPayload(
                                            newRefreshToken,
                                            newAccessToken
                                        )

                                        // Tokens are stored only when both are non-empty.
                                        if (!newUser.accessToken.isNullOrEmpty() && !newUser.refreshToken.isNullOrEmpty()) {
                                            PreferenceUtils.putString(
                                                authService,
                                                "jwt_access_token",
                                                newUser.accessToken ?: ""
                                            )
                                            PreferenceUtils.putString(
                                                authService,
                                                "jwt_refresh_token",
                                                newUser.refreshToken ?: ""
                                            )
                                        }

                                        // Update the last refresh time after a successful token refresh
                                        lastRefreshTime = System.currentTimeMillis()

                                    } catch (ex: Exception) {
                                        // On a parse failure lastRefreshTime stays unchanged, and
                                        // the request continues with whatever tokens are stored.
                                        FirebaseCrashlytics.getInstance().recordException(ex)
                                    }
                                }
                            } catch (ex: Exception) {
                                // Network or build failures are recorded; the finally block clears
                                // the flag so that later calls can try again.
                                FirebaseCrashlytics.getInstance().recordException(ex)
                            } finally {
                                isRefreshing = false
                            }
                        }
                    }
                }

                // Re-read the stored tokens outside the synchronized block
                val appContext = AppInstance.application as Context
                // Reads whichever tokens are now stored, refreshed or old, and uses the
                // application context for this.
                val accessToken = PreferenceUtils.getString(appContext, "jwt_access_token", "")
                val refreshToken = PreferenceUtils.getString(appContext, "jwt_refresh_token", "")
                // Both tokens must be non-empty to rebuild a payload.
                user = if (accessToken.isEmpty() || refreshToken.isEmpty()) {
                    null
                } else {
                    JwtPayload(refreshToken, accessToken)
                }
                newRequest.header("JWT-AUTHORIZATION", "Bearer ${user?.accessToken}")
            }


        } else {
            // If the header is present, remove the "No-Authorization" header
            newRequest.removeHeader("No-Authorization")
        }
        // Sends the decorated request down the rest of the chain.
        val finalRequest: Request = newRequest.build()
        return chain.proceed(finalRequest)
    }

    /**
     * Both flags are shared by every instance in the process, while synchronized(this) locks only
     * the one instance.
     */
    companion object {
        /**
         * Stays null until the first successful token parse.
         */
        private var lastRefreshTime: Long? = null
        private var isRefreshing = false
    }
}
