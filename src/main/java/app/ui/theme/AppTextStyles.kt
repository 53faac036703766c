/*
 * Keeps three shared text styles sized in sp, so they follow the system font scale. Only heading
 * is bold; the others use normal and medium weight.
 */
package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the Compose screens. */
object AppTextStyles {
    val heading = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
    val subheading = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
    val iconLabel = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
}
