/*
 * STAND-IN for the MoEngage SDK (com.moengage:moe-android-sdk), which is not served here.
 * The styles of an in-app campaign's containers and widgets as its payload gives them: sizes in
 * percent of the parent (height -2 wraps the content), margins, colours, fonts, borders and the
 * exit animation.
 */
package inapp.model.style

import app.registry.BorderInfo
import app.registry.ColorInfo
import app.registry.MarginInfo
import inapp.model.Alignment

open class ViewStyle internal constructor(
    val height: Double,
    val width: Double,
    val margin: MarginInfo,
    val padding: MarginInfo,
    internal val alignment: Alignment,
    val background: ColorInfo?,
    val border: BorderInfo?
) {
    override fun toString() = "ViewStyle(height=$height, width=$width, margin=$margin, padding=$padding, alignment=$alignment)"
}

/** A text or button widget: its font, and the font it takes while focused (TV remotes). */
class ButtonTextStyle internal constructor(
    height: Double, width: Double, margin: MarginInfo, padding: MarginInfo, alignment: Alignment,
    background: ColorInfo?, border: BorderInfo?,
    val defaultStyle: FontStyle,
    val focusStyle: FocusStyle?
) : ViewStyle(height, width, margin, padding, alignment, background, border)

class FontStyle(val color: ColorInfo?, val fontSize: Float)

class FocusStyle(val textStyle: FocusTextStyle?)

class FocusTextStyle(val color: ColorInfo, val fontSize: Float)

/** A container: its background, border and the animation resources it enters and leaves with. */
class ContainerStyle internal constructor(
    height: Double, width: Double, margin: MarginInfo, padding: MarginInfo, alignment: Alignment,
    background: ColorInfo?, border: BorderInfo?,
    val animation: AnimationStyle?
) : ViewStyle(height, width, margin, padding, alignment, background, border)

/** Animation resource ids; -1 is none. */
class AnimationStyle(val entry: Int, val exit: Int)
