package util

import androidx.compose.ui.graphics.Color

/** The colour a "#RRGGBB" or "#AARRGGBB" string names, or [default] when it names none. */
fun hexToColor(hex: String?, default: Color): Color =
    try {
        if (hex.isNullOrBlank()) default else Color(android.graphics.Color.parseColor(hex))
    } catch (e: IllegalArgumentException) {
        default
    }
