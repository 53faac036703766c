/*
 * Turns an immutable vector tree into mutable group and path objects, and builds a remembered
 * painter from it inside a composer. appendNodes walks each VectorGroup's children depth first,
 * copying path settings into ContentCallback objects and group transforms into new MediaConstants
 * groups. rememberPainter rebuilds that tree, the sizes and the tint filter only when the
 * density-and-height key or the input itself changed, or when nothing is remembered yet; otherwise
 * it returns the stored painter.
 */
package app.vector

import platform.InAppModuleInstance
import toast.ToastUtils

import android.graphics.PorterDuffColorFilter
import android.os.Build

import geometry.Size
import graphics.BlendModes
import graphics.ColorFilterFactory
import graphics.UriPathResolver
import packing.FloatPacker
import runtime.Composer
import unit.Density

internal fun appendNodes(group: MediaConstants, vectorGroup: VectorGroup) {
    // Each copy is inserted at its child's index; children of other types are passed over.
    for (index in 0 until vectorGroup.children.size) {
        when (val child = vectorGroup.children[index]) {
            is PathNode -> {
                group.insert(
                    index,
                    ContentCallback().apply {
                        nodes = child.nodes
                        fillType = child.fillType
                        fillBrush = child.fillBrush
                        fillAlpha = child.fillAlpha
                        strokeBrush = child.strokeBrush
                        strokeAlpha = child.strokeAlpha
                        strokeWidth = child.strokeWidth
                        strokeLineCap = child.strokeLineCap
                        strokeLineJoin = child.strokeLineJoin
                        strokeLineMiter = child.strokeLineMiter
                        trimPathStart = child.trimPathStart
                        trimPathEnd = child.trimPathEnd
                        trimPathOffset = child.trimPathOffset
                    }
                )
            }

            is VectorGroup -> {
                val newGroup = MediaConstants().apply {
                    name = child.name
                    rotation = child.rotation
                    pivotX = child.pivotX
                    pivotY = child.pivotY
                    scaleX = child.scaleX
                    scaleY = child.scaleY
                    translateX = child.translateX
                    translateY = child.translateY
                    clipPathData = child.clipPathData
                }
                // The nested group is filled recursively before it is attached, so the parent
                // receives a complete subtree.
                appendNodes(newGroup, child)
                group.insert(index, newGroup)
            }
        }
    }
}

internal fun VectorInput.rememberPainter(composer: Composer): NotificationHandler {
    val density = composer.consume(InAppModuleInstance.LocalDensity) as Density
    // The cached painter is keyed on the viewport height and the density packed into one long.
    val key = (viewportHeight.toRawBits().toLong() shl 32) or
        (density.density.toRawBits().toLong() and 0xffffffffL)
    // The mask stops a negative Int's sign extension from overwriting the height half. The input
    // itself is also compared, so other inputs are read only when a rebuild happens.
    val changed = composer.changed(key) or composer.changed(this)
    var painter = composer.rememberedValue()
    // Empty means nothing is remembered yet, so the first call always builds.
    if (changed || painter === Composer.Companion.Empty) {
        val group = MediaConstants()
        appendNodes(group, root)
        val viewportSize = FloatPacker.pack(
            density.toPx(x),
            density.toPx(y)
        )
        // A NaN width or height means unset and takes the matching component of the
        // density-converted size.
        val vectorWidth = width.takeIf { !it.isNaN() }
            ?: Size.width(viewportSize)
        val vectorHeight = height.takeIf { !it.isNaN() }
            ?: Size.height(viewportSize)
        val intrinsicSize = FloatPacker.pack(vectorWidth, vectorHeight)
        val newPainter = NotificationHandler(group)
        // 16L marks an unspecified tint colour, in which case no filter is applied.
        val colorFilter = tintColor.takeIf { it != 16L }?.let {
            UriPathResolver(
                color = it,
                blendMode = tintBlendMode,
                colorFilter = if (Build.VERSION.SDK_INT >= 29) {
                    ColorFilterFactory.create(it, tintBlendMode)
                } else {
                    PorterDuffColorFilter(
                        ToastUtils.toArgb(it),
                        BlendModes.toPorterDuffMode(tintBlendMode)
                    )
                }
            )
        }
        newPainter.size.value = Size(viewportSize)
        newPainter.autoMirror.value = autoMirror
        val vector = newPainter.vector
        vector.intrinsicColorFilter.value = colorFilter
        vector.viewport.value = Size(intrinsicSize)
        vector.alpha = alpha
        // Storing the new painter lets the next call with the same key and input return it
        // unchanged.
        composer.updateRememberedValue(newPainter)
        painter = newPainter
    }
    return painter as NotificationHandler
}
