/*
 * Serializable, fully mutable push settings: a token retry interval plus meta, FCM and PushKit
 * sub-configs.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.PushConfig")
class PushConfig(
    var tokenRetryInterval: Long,
    var meta: MetaConfig,
    var fcm: FcmConfig,
    var pushKit: PushKitConfig) {

    /**
     * The output has no class-name prefix, unlike NetworkRequestConfig.
     */
    override fun toString() =
        "(tokenRetryInterval=$tokenRetryInterval, meta=$meta, fcm=$fcm, pushKit=$pushKit)"

    companion object {
        /**
         * Defaults are a retry interval of 20, a MetaConfig built from three -1 values and false,
         * a no-argument FcmConfig, and PushKit registration off.
         */
        fun createDefault() = PushConfig(
            20,
            MetaConfig(-1, -1, -1, false),
            FcmConfig(),
            PushKitConfig(false))
    }
}
