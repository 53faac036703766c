/*
 * Two composables: one fills the screen with a lock icon, a title and body text on white and logs
 * a screen view once, and the other builds a HomeTabBlocker input from fixed resources plus a
 * caste-specific title and passes its click to the caller.
 */
package app.unlocks

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import evrolor.HomeTabBlockerInput
import Qd.InfoCard as HomeTabBlocker
import app.analytics.AnalyticsEventLogger
import lokal.libraries.common.analytics.EventType
import membership.ui.AlertTextStyles
import lokal.feature.matrimony.R

@Composable
fun NoUnlocksScreen() {
    // Runs once when this screen enters the composition, so the screen view is logged once
    // while this screen stays shown.
    val eventType: EventType = EventType.ScreenView
    LaunchedEffect(Unit) {
        if (eventType == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView("viewed_no_unlocks_screen", "unlocks_screen", null, "unlocks_tab")
        }
    }

    // The Column fills the screen with 16 dp padding inside the white background and centres each
    // child horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White, shape = RectangleShape)
            .padding(all = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weights .45 above and .6 below split the leftover height, so about 43% (0.45/1.05)
        // sits above the content and it rests slightly above centre.
        Spacer(modifier = Modifier.weight(.45f))

        // A null contentDescription marks the lock icon as decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(id = R.drawable.ic_lock),
            contentDescription = null,
        )

        Text(
            text = stringResource(id = R.string.no_unlocks_screen_title),
            style = AlertTextStyles.headingMedium,
            color = colorResource(id = R.color.member_dark_grey),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(id = R.string.no_unlocks_screen_content),
            style = AlertTextStyles.bodyRegular,
            color = colorResource(id = R.color.member_dark_grey),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.weight(.6f))
    }
}

@Composable
fun CasteCard(caste: String, onClick: () -> Unit) {
    // The title is the choose_caste string formatted with caste as its argument, while button
    // text, description, icon and background come from fixed resources.
    val content = stringResource(id = R.string.choose_caste, caste)

    HomeTabBlocker(homeTabBlockerInput = HomeTabBlockerInput(
        iconId = R.drawable.ic_heart_fill,
        title = content,
        buttonTextId = R.string.choose_caste_home_blocker_button_text,
        descriptionId = R.string.choose_caste_home_blocker_description,
        backgroundImageId = R.drawable.choose_caste_background_image,
    )) {
        // The trailing lambda only forwards to the caller's onClick, so any navigation or state
        // change belongs to the caller.
        onClick()
    }
}
