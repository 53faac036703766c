package membership.ui

import androidx.compose.ui.text.TextStyle

/** Style of an onboarding page's first, leading text. */
val primaryTextStyle: TextStyle get() = AlertTextStyles.headingSmall

/** Style of an onboarding page's second, explaining text. */
val secondaryTextStyle: TextStyle get() = AlertTextStyles.bodyRegular
