/*
 * Holds the fixed text styles for the membership alert screens, picking fonts from the language
 * stored in default shared preferences. Two single-font families are built from that language, a
 * primary regular font and a secondary bold font, and each style pairs one of them with a weight,
 * size and line height. All values are object properties, so they are computed once when the
 * object is first used, and a later language change takes effect only in a new process.
 */
package membership.ui

import android.preference.PreferenceManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.AppInstance
import lokal.feature.matrimony.R

object AlertTextStyles {

    /**
     * Falls back to "none" when the application instance is null, when no preferences are
     * returned, or when the key is missing.
     */
    private val language = AppInstance.application
        ?.let { PreferenceManager.getDefaultSharedPreferences(it) }
        ?.getString("selected_language", "none") ?: "none"

    /**
     * "en" and "ta" get Poppins, and every other value, including "none", gets Montserrat.
     */
    private val primaryFamily = FontFamily(
        Font(
            when (language) {
                "en", "ta" -> R.font.poppins_regular
                else -> R.font.montserrat_medium
            }
        )
    )

    /**
     * The bold file of the same font choice, so styles built on it look bold even though they
     * request only Medium weight.
     */
    private val secondaryFamily = FontFamily(
        Font(
            when (language) {
                "en", "ta" -> R.font.poppins_bold
                else -> R.font.montserrat_bold
            }
        )
    )

    val headingLarge = TextStyle(
        fontFamily = primaryFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 22.sp,
        lineHeight = 30.sp
    )

    val headingMedium = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        fontFamily = primaryFamily
    )

    val headingSmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 21.sp,
        fontFamily = primaryFamily
    )

    val captionLarge = TextStyle(
        fontFamily = primaryFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
        lineHeight = 27.sp
    )

    /**
     * Shares its size and line height with bodyRegular and differs only in family and weight.
     */
    val bodyBold = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 12.sp,
        lineHeight = 18.sp,
        fontFamily = secondaryFamily
    )

    val bodyRegular = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        lineHeight = 18.sp,
        fontFamily = primaryFamily
    )

    val bodyMedium = TextStyle(
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontFamily = secondaryFamily
    )


    /**
     * TitleButton uses this style for its label, and it matches bodyMedium in size and line height
     * but uses the primary family.
     */
    val bodySmall = TextStyle(
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        lineHeight = 20.sp,
        fontFamily = primaryFamily
    )

    /**
     * labelLarge and labelMedium differ only in line height, 20 sp against 24 sp.
     */
    val labelLarge = TextStyle(
        fontFamily = secondaryFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 20.sp
    )

    val labelMedium = TextStyle(
        fontFamily = secondaryFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

    val labelSmall = TextStyle(
        fontFamily = primaryFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

    val overlineText = TextStyle(
        fontFamily = secondaryFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 21.sp
    )

    /**
     * The smallest style, 11 sp text on a 16 sp line.
     */
    val footnoteText = TextStyle(
        fontFamily = secondaryFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 11.sp,
        lineHeight = 16.sp
    )

    /** A count or percentage badge, as small as the footnote. */
    val badge = footnoteText

    /** The label of a top bar's action. */
    val toolbarTitle = labelMedium

    // Names the membership screen's purchase cards use
    val cardTitle = headingMedium
    val price = headingMedium
    val highlight = bodyBold
    val body = bodyRegular
    val footer = footnoteText

    // Names another member's profile screen uses: the name heading and its buttons' labels
    val title = headingLarge
    val button = headingSmall
}
