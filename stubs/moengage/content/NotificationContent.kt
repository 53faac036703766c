/*
 * STAND-IN for the MoEngage SDK's push module (com.moengage:moe-android-sdk), not served here:
 * the text a notification shows, after any HTML in it is parsed.
 */
package content

class NotificationContent(val title: CharSequence, val message: CharSequence, val summary: CharSequence)
