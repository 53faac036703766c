/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The configuration an SDK instance is built with.
 */
package app.setup

import app.config.EncryptionSetting
import app.config.PushConfig

class InitConfig(var appId: String) {
    var encryptionSetting: EncryptionSetting? = null
    var push: PushConfig = PushConfig.createDefault()
}
