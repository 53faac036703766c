/*
 * Serializable storage encryption flag stored under a fixed serial name.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @internal
 */
@Serializable
@SerialName("com.moengage.core.config.StorageEncryptionConfig")
internal data class StorageEncryptionConfig(val isEncryptionEnabled: Boolean) {
    /**
     * The label reads isStorageEncryptionEnabled, not the property name.
     */
    override fun toString(): String {
        return "(isStorageEncryptionEnabled=$isEncryptionEnabled)"
    }
}
