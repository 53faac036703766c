/*
 * Serializable holder of one immutable background-sync flag.
 */
package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.RttConfig")
class RttConfig(val isBackgroundSyncEnabled: Boolean) {

    /**
     * The no-argument form turns background sync on.
     */
    constructor() : this(true)

    override fun toString() = "(isBackgroundSyncEnabled=$isBackgroundSyncEnabled)"
}
