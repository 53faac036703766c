package app.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @internal
 */
@Serializable
@SerialName("com.moengage.core.config.ScreenNameTrackingConfig")
internal data class ScreenNameTrackingConfig(
    val isPackageFilteringEnabled: Boolean,
    val whitelistedPackages: Set<String>
) {

    // Both fields stay required when deserializing; defaults apply only to this constructor.
    constructor() : this(false, emptySet())

    override fun toString(): String {
        // Packages print comma-joined, so an empty set shows as an empty list rather than
        // brackets.
        return "(isPackageFilteringEnabled=$isPackageFilteringEnabled, whitelistedPackages=${
            whitelistedPackages.joinToString()
        })"
    }
}
