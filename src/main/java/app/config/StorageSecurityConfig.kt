/*
 * Wraps the storage encryption setting in a serializable container with a fixed serial name and a
 * factory for the default.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @internal
 */
@Serializable
@SerialName("com.moengage.core.config.StorageSecurityConfig")
internal data class StorageSecurityConfig(
    val storageEncryptionConfig: StorageEncryptionConfig,
) {

    companion object {

        /**
         * The default has encryption turned off.
         */
        fun createDefault(): StorageSecurityConfig {
            return StorageSecurityConfig(
                StorageEncryptionConfig(false)
            )
        }
    }

    /**
     * Embeds the nested config's own toString output.
     */
    override fun toString(): String {
        return "(storageEncryptionConfig=$storageEncryptionConfig)"
    }

}
