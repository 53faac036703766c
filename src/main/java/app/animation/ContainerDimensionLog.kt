/*
 * Builds a lazily evaluated log message for a container's animated dimension update, using the
 * container tag, animation fraction and target display size.
 */
package app.animation

import inapp.model.DisplaySize
import kotlin.jvm.internal.Lambda

internal class ContainerDimensionLog(
    @JvmField val container: ContainerState,
    @JvmField val fraction: Float,
    @JvmField val displaySize: DisplaySize,
) : Lambda<String>(0), () -> String {
    override fun invoke() =
        "${container.tag} updateContainerAnimatedDimension(): updated dimensions for " +
            "fraction=${fraction} and animating to displaySize: ${displaySize}"
}
