/*
 * STAND-IN for the MoEngage SDK's lifecycle tracking (com.moengage:moe-android-sdk), not served
 * here: what an activity was started with.
 */
package lifecycle

import android.net.Uri
import android.os.Bundle

class ActivityStartData(val uri: Uri?, val extras: Bundle?) {
    val trafficInfo: String get() = "uri=$uri, extras=${extras?.keySet()}"
}
