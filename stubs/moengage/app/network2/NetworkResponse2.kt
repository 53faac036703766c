/*
 * STAND-IN for the MoEngage SDK's REST layer (com.moengage:moe-android-sdk), not served here:
 * a server's answer, ResponseSuccess or ResponseFailure.
 */
package app.network2

interface NetworkResponse2
