/*
 * Colours that the server sends as hex strings ("#RRGGBB" or "#AARRGGBB"): a missing or unreadable
 * value falls back to the colour the screen passes.
 */
package colorutils

import androidx.compose.ui.graphics.Color

fun colorFromHex(hex: String?, default: Color): Color {
    if (hex.isNullOrBlank()) return default
    return try {
        Color(android.graphics.Color.parseColor(hex.trim()))
    } catch (e: IllegalArgumentException) {
        default
    }
}
