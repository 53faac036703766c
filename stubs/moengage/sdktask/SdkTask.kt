/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * A named unit of work for an instance's task handler.
 */
package sdktask

class SdkTask(val taskTag: String, val isDataTrackingTask: Boolean, val runnable: Runnable)
