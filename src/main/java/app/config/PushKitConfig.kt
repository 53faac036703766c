/*
 * Serializable holder of one immutable PushKit registration flag.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.PushKitConfig")
class PushKitConfig(val isRegistrationEnabled: Boolean) {
    /**
     * The output label is isTokenRegistrationEnabled, not the property name.
     */
    override fun toString() = "(isTokenRegistrationEnabled=$isRegistrationEnabled)"
}
