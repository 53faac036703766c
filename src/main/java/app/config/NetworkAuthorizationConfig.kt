/*
 * Serializable holder of a single mutable flag, isJwtEnabled, which toString reports by value.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkAuthorizationConfig")
class NetworkAuthorizationConfig(var isJwtEnabled: Boolean) {
    override fun toString() = "NetworkAuthorizationConfig(isJwtEnabled=$isJwtEnabled)"
}
