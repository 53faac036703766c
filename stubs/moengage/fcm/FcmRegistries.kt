/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * Push token registration: the stand-in keeps the last token each instance was given (no server
 * receives it) and the token listeners the app adds.
 */
package fcm

import android.content.Context
import sdkmodel.SdkInstance

object FcmInstanceRegistry {
    private val controllers = HashMap<String, FcmController>()

    @JvmStatic
    @Synchronized
    fun getController(sdkInstance: SdkInstance): FcmController =
        controllers.getOrPut(sdkInstance.initConfig.appId) { FcmController(sdkInstance) }
}

class FcmController(val sdkInstance: SdkInstance) {
    @Volatile
    var token: String? = null
        private set

    @Volatile
    var source: String? = null
        private set

    fun registerToken(context: Context?, token: String, source: String) {
        this.token = token
        this.source = source
    }
}

object FirebaseListenerRegistry {
    @JvmField
    val listeners: MutableSet<Any> = java.util.concurrent.CopyOnWriteArraySet()
}
