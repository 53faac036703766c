/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The listener the SDK tells about push messages; the stand-in receives none, so it has no hooks.
 */
package pushlistener

open class PushListener
