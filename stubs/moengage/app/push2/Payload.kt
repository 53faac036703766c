/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The payload of a push the SDK renders, as it hands it to the app's push listener; the stand-in
 * renders no pushes, so the payload carries nothing.
 */
package app.push2

class Payload
