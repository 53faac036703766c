/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The activity an in-app campaign is shown on. The stand-in shows no campaigns, so it holds no
 * activity.
 */
package inapp.action

import android.app.Activity

object CurrentActivityHolder {
    fun currentActivity(): Activity? = null
}
