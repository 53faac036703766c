/*
 * Serializable, immutable settings that pair an encryption flag with two encoded key strings, one
 * for debug and one for release.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkDataSecurityConfig")
class NetworkDataSecurityConfig(
    val isEncryptionEnabled: Boolean,
    val encryptionEncodedDebugKey: String,
    val encryptionEncodedReleaseKey: String) {

    /**
     * This form leaves both key strings empty.
     */
    constructor(isEncryptionEnabled: Boolean) : this(isEncryptionEnabled, "", "")

    /**
     * The output shows only whether the release key is non-empty, never the key text, and the
     * debug key does not affect it.
     */
    override fun toString() = "NetworkDataSecurityConfig(isEncryptionEnabled=$isEncryptionEnabled, " +
            "encryptionKeySet=${encryptionEncodedReleaseKey.isNotEmpty()})"
}
