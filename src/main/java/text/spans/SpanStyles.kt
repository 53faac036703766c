package text.spans

import graphics.ColorUtils
import numbers.MathHelpers
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import unit.Density
import unit.TextUnit
import unit.TextUnitType

/**
 * Resolves a size given in sp or em to pixels; an em size is relative to [fontScale].
 * Other unit types give [Float.NaN].
 */
internal fun resolveSizeToPx(
    size: TextUnit,
    fontScale: Float,
    density: Density
): Float {
    return when (size.type) {
        TextUnitType.Sp -> {
            // Only a density font scale above 1.05 takes this path; at 1.05 or below the size
            // converts to pixels directly.
            if (density.fontScale > 1.05) {
                // With a large font scale the size is kept relative to the given font size
                val fontScaleInSp = density.run { fontScale.toSp() }
                // The size is divided by fontScale expressed in sp, then scaled by fontScale, so
                // the result follows the given font size.
                val sp = size.value / fontScaleInSp.value

                sp * fontScale
            } else {
                density.run { size.toPx() }
            }
        }

        // An em size multiplies fontScale. For example, 1.5em with fontScale 16 gives 24.
        TextUnitType.Em -> size.value * fontScale
        else -> Float.NaN
    }
}

internal fun setForegroundColor(
    spannable: Spannable,
    color: Long,
    start: Int,
    end: Int
) {
    // Skips the color value 16, which stands for an unspecified color
    if (color != 16L) {
        spannable.set(ForegroundColorSpan(ColorUtils.toArgb(color)), start, end)
    }
}

internal fun setFontSize(
    spannable: Spannable,
    textSize: TextUnit,
    density: Density,
    start: Int,
    end: Int
) {
    // Units other than Sp and Em add no span at all, leaving the inherited size.
    when (textSize.type) {
        // The pixel size is rounded to an int because AbsoluteSizeSpan takes whole pixels; false
        // marks the value as pixels, not dip.
        TextUnitType.Sp -> spannable.set(
            AbsoluteSizeSpan(
                MathHelpers.roundToInt(density.run { textSize.toPx() }),
                false
            ),
            start,
            end
        )

        // RelativeSizeSpan multiplies the surrounding size by the em value, so 2em doubles it.
        TextUnitType.Em -> spannable.set(RelativeSizeSpan(textSize.value), start, end)

    }
}

internal fun Spannable.set(what: Any, start: Int, end: Int) {
    // Exclusive flags keep text inserted at either boundary out of the span.
    setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
