/*
 * Holds the core tracking flags and, during construction, builds an ordered set of activity names
 * to opt out by merging the names of the caller's classes with a fixed default list. Serialization
 * is delegated to a custom serializer, and toString reports these names instead of the classes.
 */
package app.config

import kotlinx.serialization.Serializable
import serializers.CoreConfigJsonTransformingSerializer

/**
 * @internal
 */
@Serializable(with = CoreConfigJsonTransformingSerializer::class)
internal data class CoreConfig(
    val isCarrierTrackingEnabled: Boolean,
    val isDeviceAttributeTrackingEnabled: Boolean,
    val optedOutActivityClasses: Set<Class<*>>?,
    val screenNameTrackingConfig: ScreenNameTrackingConfig
) {

    /**
     * Declared in the body, so data-class equals, hashCode and copy arguments ignore it. A
     * duplicate name is kept only once, at its first position.
     */
    val optedOutActivityNames = LinkedHashSet<String>()

    init {
        // A null set adds nothing here.
        optedOutActivityClasses?.forEach { optedOutActivityNames.add(it.name) }
        // The defaults are appended last, so they are present even when no classes are given.
        optedOutActivityNames.addAll(DefaultOptedOutActivities.defaultOptedOutActivityNames)
    }

    companion object {
        fun createDefault() = CoreConfig(
            isCarrierTrackingEnabled = true,
            isDeviceAttributeTrackingEnabled = true,
            optedOutActivityClasses = emptySet(),
            screenNameTrackingConfig = ScreenNameTrackingConfig()
        )
    }

    override fun toString(): String {
        return "(isCarrierTrackingEnabled=$isCarrierTrackingEnabled, isDeviceAttributeTrackingEnabled=$isDeviceAttributeTrackingEnabled, " +
            "optedOutActivityNames=$optedOutActivityNames," +
            "screenNameTrackingConfig=$screenNameTrackingConfig)"
    }

}
