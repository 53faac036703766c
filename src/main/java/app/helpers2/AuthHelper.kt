/*
 * Reads the signed-in user's JWT pair from preferences and tells whether a JWT has expired, from
 * the "exp" claim (seconds since the epoch) of its payload.
 */
package app.helpers2

import android.content.Context
import android.util.Base64
import app.payload.JwtPayload
import lokal.libraries.common.utils.PreferenceUtils
import org.json.JSONObject

object AuthHelper {
    /**
     * The stored pair, or null when either token is missing.
     */
    @JvmStatic
    fun getCurrentUser(context: Context): JwtPayload? {
        val accessToken = PreferenceUtils.getString(context, "jwt_access_token", "")
        val refreshToken = PreferenceUtils.getString(context, "jwt_refresh_token", "")
        if (accessToken.isEmpty() || refreshToken.isEmpty()) return null
        return JwtPayload(refreshToken, accessToken)
    }

    /**
     * A token that is missing or cannot be read counts as expired.
     */
    @JvmStatic
    fun isJwtExpired(token: String?): Boolean {
        val parts = token?.split(".") ?: return true
        if (parts.size != 3) return true
        return try {
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            val exp = JSONObject(payload).optLong("exp", 0L)
            exp * 1000 <= System.currentTimeMillis()
        } catch (e: Exception) {
            true
        }
    }
}
