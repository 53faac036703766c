/*
 * The palettes of the wheel date picker: the light and dark theme colours, the fallback when dark
 * mode is not supported, and the fade drawn over the wheels (opaque at the edges, clear in the
 * middle, so the rows away from the selection fade out).
 */
package theme

import androidx.compose.ui.graphics.Color

val DarkBackground = Color(0xFF121212)
val DarkText = Color(0xFFEEEEEE)
val DarkSurface = Color(0xFF1E1E1E)
val DarkTextSecondary = Color(0xFFB0B0B0)
val DarkPrimary = Color(0xFFF48FB1)
val DarkDivider = Color(0xFF3A3A3A)
val DefaultBackground = Color.White
val DefaultText = Color(0xFF212121)
val LightFadeColors = listOf(Color.White, Color.White.copy(alpha = 0f), Color.White)
val DarkFadeColors = listOf(DarkBackground, DarkBackground.copy(alpha = 0f), DarkBackground)

fun lightAppColors() = AppColors(DefaultBackground, DefaultText, Color.White, Color(0xFF757575), Color(0xFFC2185B), Color(0xFFE0E0E0), true)
