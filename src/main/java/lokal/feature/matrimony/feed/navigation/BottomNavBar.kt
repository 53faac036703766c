/*
 * Draws a bottom-nav label as centred text with a 16sp line height. It uses FontWeight.SemiBold
 * when selected and FontWeight.Normal otherwise; isSelected is fixed per instance.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import navitem.NavItem

class BottomNavBar(private val navItem: NavItem, private val isSelected: Boolean) {

    @Composable
    operator fun invoke() {
        Text(
            text = navItem.label,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
        )
    }
}
