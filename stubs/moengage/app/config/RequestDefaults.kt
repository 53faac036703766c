/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), not served here: request settings
 * by default. The stand-in has no authorization server, so requests are not authenticated.
 */
package app.config

object RequestDefaults {
    const val shouldAuthenticateRequest = false
}
