package theme

import androidx.compose.ui.graphics.Color

/**
 * The colours of a Compose screen's theme (light or dark); the companion holds the fixed colours
 * that the shared components draw with.
 */
data class AppColors(
    val background: Color,
    val text: Color,
    val surface: Color,
    val textSecondary: Color,
    val primary: Color,
    val divider: Color,
    val isLight: Boolean
) {
    companion object {
        val textColor = Color(0xFF212121)
        val disabledColor = Color(0xFFBDBDBD)
        val messageText = Color(0xFF616161)
        val background = Color.White
        val topBarBackground = Color.White
        val topBarTitle = Color(0xFF212121)
    }
}
