package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed explicitly, so renaming or moving this class does not change its
 * serialized form.
 */
@Serializable
@SerialName("com.moengage.core.config.UserRegistrationConfig")
internal data class UserRegistrationConfig(val isRegistrationEnabled: Boolean) {

    // The field stays required when deserializing; the default applies only to this constructor.
    constructor() : this(false)

    override fun toString(): String {
        return "UserRegistrationConfig(isRegistrationEnabled=$isRegistrationEnabled)"
    }
}
