/*
 * Renders one profile card of a matrimony home feed in Jetpack Compose and turns taps on it into
 * analytics events plus HomeAction callbacks. ProfileCard is the entry point. It passes the
 * profile and its VisibilityCheck flags to ProfileImages and ProfileSummary, then shows either
 * ContactButtons or UnlockPrompt depending on whether the profile is unlocked, and draws a Divider
 * below. Every tap handler logs an event with the "home_screen" and "home_tab" values first and
 * only then calls onAction, so the event is recorded before the caller reacts. ProfileImages shows
 * a swipeable pager of photos through ProfileImage, with PagerIndicator dots and an optional
 * VerifiedBadge laid over it.
 */
package feed.observers

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.log.ActionUtils.Companion as ProfileEventHelper
import app.analytics.events.HomeAction
import buttons.IconLabel
import buttons.TextButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.ui.res.stringResource
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.navigation.applyFeedImageLoading
import app.analytics.AnalyticsEventLogger
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import membership.ui.AlertTextStyles
import nudges.NudgeConfig as VisibilityCheck
import matrimony.Gender
import app.analytics.params.AnalyticsEventBuilder

/**
 * Holds no state of its own: everything drawn is derived from matrimonyProfile and
 * profileDataPersonaVisibility on each recomposition, and every user intent leaves through
 * onAction.
 */
@Composable
fun ProfileCard(
    matrimonyProfile: MatrimonyProfile,
    profileDataPersonaVisibility: VisibilityCheck,
    onAction: (HomeAction) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clickable {
                // A tap anywhere on the padded column that the inner buttons do not consume opens
                // profile details. The filtered bundle is merged into a fresh builder so the
                // "home_screen" source can be added before logging.
                val bundle = ProfileEventHelper.filteredProfileBundle(matrimonyProfile, true)
                val eventBuilder = AnalyticsEventBuilder()
                eventBuilder.merge(bundle)
                eventBuilder.setSource("home_screen")
                val eventType: EventType = EventType.Tap
                // eventType is fixed to Tap, so this when sends "tap_profile" through logEvent
                // with the "tap" action. The same pattern repeats in each handler below.
                when (eventType) {
                    EventType.ScreenView -> AnalyticsEventLogger.logScreenView("tap_profile", "home_screen", eventBuilder.bundle, "home_tab")
                    EventType.Tap -> AnalyticsEventLogger.logEvent("tap_profile", "tap", "home_screen", "home_tab", eventBuilder.bundle)
                    EventType.Impression -> AnalyticsEventLogger.logEvent("tap_profile", "impression", "home_screen", "home_tab", eventBuilder.bundle)
                    else -> Unit
                }
                // Navigation is requested only after the event has been logged.
                onAction(HomeAction.ContactAction.ProfileDetailsAction(matrimonyProfile))
            }
    ) {
        // The image block below falls back on null fields. A null image list becomes an empty list
        // and shows the placeholder, and a null gender picks the female placeholder. A null
        // verification flag hides the badge, and a null showAllPhotos shows every photo.
        Spacer(modifier = Modifier.height(16.dp))

        // Image carousel + verified badge
        ProfileImages(
            matrimonyProfile.profileImages ?: emptyList(),
            matrimonyProfile.gender ?: Gender.FEMALE,
            matrimonyProfile.isCalledVerified ?: false,
            profileDataPersonaVisibility.showAllPhotos ?: true
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Name, caste, location, jobType, salary, qualification
        ProfileSummary(
            profile = matrimonyProfile,
            visibilityCheck = profileDataPersonaVisibility
        )

        Spacer(modifier = Modifier.height(16.dp))

        // isUnlocked picks the bottom row: an unlocked profile gets WhatsApp and Call buttons, a
        // locked one gets the unlock prompt.
        if (matrimonyProfile.isUnlocked) {
            // Contact buttons (WhatsApp and Call)
            ContactButtons(
                onClickWhatsapp = {
                    val eventType: EventType = EventType.Tap
                    val bundle = ProfileEventHelper.profileBundle(matrimonyProfile)
                    when (eventType) {
                        // The WhatsApp tap uses profileBundle rather than the filtered bundle of
                        // profile taps, and passes it to the logger directly without a builder.
                        EventType.ScreenView -> AnalyticsEventLogger.logScreenView("tap_whatsapp_chat", "home_screen", bundle, "home_tab")
                        EventType.Tap -> AnalyticsEventLogger.logEvent("tap_whatsapp_chat", "tap", "home_screen", "home_tab", bundle)
                        EventType.Impression -> AnalyticsEventLogger.logEvent("tap_whatsapp_chat", "impression", "home_screen", "home_tab", bundle)
                        else -> Unit
                    }
                    onAction(HomeAction.ContactAction.ChatAction(matrimonyProfile))
                },
                onClickCall = {
                    val eventType: EventType = EventType.Tap
                    val bundle = ProfileEventHelper.profileBundle(matrimonyProfile)
                    when (eventType) {
                        // Mirrors the WhatsApp handler, differing only in the "tap_call" event
                        // name and the CallAction sent afterwards.
                        EventType.ScreenView -> AnalyticsEventLogger.logScreenView("tap_call", "home_screen", bundle, "home_tab")
                        EventType.Tap -> AnalyticsEventLogger.logEvent("tap_call", "tap", "home_screen", "home_tab", bundle)
                        EventType.Impression -> AnalyticsEventLogger.logEvent("tap_call", "impression", "home_screen", "home_tab", bundle)
                        else -> Unit
                    }
                    onAction(HomeAction.ContactAction.CallAction(matrimonyProfile))
                }
            )
        } else {
            // Locked Profile UI
            UnlockPrompt(
                onClick = {
                    val eventType: EventType = EventType.Tap
                    val eventBuilder = AnalyticsEventBuilder()
                    eventBuilder.merge(ProfileEventHelper.profileBundle(matrimonyProfile))
                    when (eventType) {
                        // The unlock tap wraps profileBundle in an AnalyticsEventBuilder without
                        // setting a source, then sends UnlockAction.
                        EventType.ScreenView -> AnalyticsEventLogger.logScreenView("tap_unlock", "home_screen", eventBuilder.bundle, "home_tab")
                        EventType.Tap -> AnalyticsEventLogger.logEvent("tap_unlock", "tap", "home_screen", "home_tab", eventBuilder.bundle)
                        EventType.Impression -> AnalyticsEventLogger.logEvent("tap_unlock", "impression", "home_screen", "home_tab", eventBuilder.bundle)
                        else -> Unit
                    }
                    onAction(HomeAction.ContactAction.UnlockAction(matrimonyProfile))
                },
                onViewProfile = {
                    val eventType: EventType = EventType.Tap
                    val bundle = ProfileEventHelper.filteredProfileBundle(matrimonyProfile, true)
                    when (eventType) {
                        // Logs the same "tap_profile" event and sends the same
                        // ProfileDetailsAction as tapping the card, but without the builder and
                        // its "home_screen" source.
                        EventType.ScreenView -> AnalyticsEventLogger.logScreenView("tap_profile", "home_screen", bundle, "home_tab")
                        EventType.Tap -> AnalyticsEventLogger.logEvent("tap_profile", "tap", "home_screen", "home_tab", bundle)
                        EventType.Impression -> AnalyticsEventLogger.logEvent("tap_profile", "impression", "home_screen", "home_tab", bundle)
                        else -> Unit
                    }
                    onAction(HomeAction.ContactAction.ProfileDetailsAction(matrimonyProfile))
                }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Divider is emitted after the Column, outside its 16dp padding and its clickable area, so
    // tapping the line does not open details.
    Divider()
}

// region Reusable UI Components
@Composable
fun ProfileImages(
    profileImages: List<MatrimonyProfilePic>,
    gender: Gender,
    isCalledVerified: Boolean,
    showPersona: Boolean
) {
    // showPersona decides how many photos are kept: true keeps all, false keeps only the first.
    // For example, three photos with showPersona false leave one page and no dots.
    val imagesList = mutableListOf<MatrimonyProfilePic>().apply {
        if (showPersona) {
            addAll(profileImages)
        } else if (profileImages.isNotEmpty()) {
            add(profileImages[0])
        }
    }
    // The page count lambda reads imagesList, which is rebuilt on each recomposition, so the pager
    // follows the current list size.
    val pagerState = rememberPagerState(pageCount = { imagesList.size })
    // The female drawable is used only for Gender.FEMALE, and every other value gets the male one.
    // The same painter serves as loading and error image for each page.
    val placeholder = painterResource(
        if (gender == Gender.FEMALE) R.drawable.female_profile_image_background else R.drawable.male_profile_image_background
    )
    when {
        // With no photos only the placeholder is drawn. The verified badge lives in the other
        // branch, so it is not shown here even when isCalledVerified is true.
        imagesList.isEmpty() -> {
            Image(
                painter = placeholder,
                contentDescription = null,
            )
        }

        else -> {
            Box {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                ) { page ->
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Each page is a square image (aspect ratio 1), cropped so the top-center
                        // of the picture stays visible.
                        ProfileImage(
                            Modifier
                                .fillMaxSize()
                                .aspectRatio(1f),
                            imagesList[page].fileUrl,
                            placeHolder = placeholder,
                            alignment = Alignment.TopCenter,
                        )
                        // The dots are drawn inside every page, anchored to its bottom, so they
                        // move with the page content. A single photo gets no dots.
                        if (imagesList.size > 1) {
                            PagerIndicator(
                                Modifier
                                    .align(Alignment.BottomCenter),
                                pagerState
                            )
                        }
                    }
                }
                // The badge is a sibling of the pager in the outer Box, so it stays at the
                // bottom-left while pages swipe under it.
                if (isCalledVerified) {
                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                            .align(Alignment.BottomStart),
                        contentAlignment = Alignment.BottomStart
                    ) {
                        // VerifiedBadge gets no modifier here; the surrounding Box with 8dp
                        // padding does all of its placement.
                        VerifiedBadge()
                    }
                }
            }
        }
    }
}

/**
 * Draws a 1dp separator with 8dp above and below, measured wider than its parent's constraints
 * allow.
 */
@Composable
fun Divider() {
    val horizontalPadding = 16.dp
    // The layout block lets the line measure up to twice horizontalPadding beyond the incoming max
    // width. At density 2, 16dp is 32px, so a 300px maxWidth becomes 300 + 64 = 364px.
    HorizontalDivider(
        modifier = Modifier
            .padding(vertical = 8.dp)
            // Widen the divider past the parent's horizontal padding on both sides
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    constraints.copy(maxWidth = horizontalPadding.roundToPx() * 2 + constraints.maxWidth)
                )
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
        thickness = 1.dp,
        color = colorResource(R.color.separator_serptahdrop)
    )
}

/**
 * Since the unlock TextButton is the only weighted child, its 0.8 weight gives it all the width
 * left after the 8dp spacer and the wrap-content view-profile Button.
 */
@Composable
fun UnlockPrompt(onClick: () -> Unit, onViewProfile: () -> Unit) {
    Row {
        // onClick is wrapped in a new lambda, so the caller's handler runs unchanged on each tap.
        TextButton(
            modifier = Modifier.weight(0.8f),
            text = stringResource(R.string.btn_unlock_serptahdrop),
            color = Color.White,
            icon = 2131231382,
            style = AlertTextStyles.headingSmall,
            onClick = { onClick() }
        )
        Spacer(modifier = Modifier.width(8.dp))
        // ButtonColors takes container, content, disabled container and disabled content colors in
        // that order. The red values therefore apply only in the disabled state, and this button
        // leaves enabled at its default.
        Button(
            onClick = onViewProfile,
            modifier = Modifier.wrapContentHeight(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonColors(colorResource(2131100838), Color.White, Color.Red, Color.Red),
            contentPadding = PaddingValues(16.dp)
        ) {
            Text(text = stringResource(R.string.view_profile))
        }
    }
}

/**
 * Draws one 8dp dot per pager page, dark gray for the current page and light gray for the rest.
 * With three pages on page 1, the row reads light, dark, light.
 */
@Composable
fun PagerIndicator(modifier: Modifier, pagerState: PagerState) {
    // The caller's modifier is chained after this Row's own width and padding; that is how
    // ProfileImages adds its BottomCenter alignment.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center
    ) {
        repeat(pagerState.pageCount) { iteration ->
            val color =
                if (pagerState.currentPage == iteration) Color.DarkGray else Color.LightGray

            // clip(CircleShape) comes before background, so the rectangular background is drawn as
            // a circle.
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .background(color, RectangleShape)
                    .size(8.dp)
            )
        }
    }
}

/**
 * Loads a remote image with Coil into a rounded, cropped AsyncImage, showing placeHolder both
 * while loading and when loading fails.
 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    url: String?,
    placeHolder: Painter,
    alignment: Alignment = Alignment.Center,
) {
    val requestBuilder = ImageRequest.Builder(LocalContext.current).data(url)
    // applyFeedImageLoading is applied to the same builder before build(), so whatever it
    // configures becomes part of the request.
    requestBuilder.applyFeedImageLoading()
    // The 8dp rounded clip comes first in the chain and the caller's modifier follows it, so
    // ProfileImages supplies the size and aspect ratio.
    AsyncImage(
        model = requestBuilder.build(),
        contentDescription = stringResource(R.string.logo),
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .then(modifier),
        placeholder = placeHolder,
        error = placeHolder,
        alignment = alignment,
        contentScale = ContentScale.Crop
    )
}

/**
 * Shows the name-and-age heading, then caste, location, job type and salary as separate icon rows.
 * Each row appears only when its VisibilityCheck flag is true and its value is non-null.
 */
@Composable
fun ProfileDetails(
    profile: MatrimonyProfile,
    visibilityCheck: VisibilityCheck,
    nameStyle: TextStyle = AlertTextStyles.headingMedium,
    detailStyle: TextStyle = AlertTextStyles.bodyRegular
) {
    // The heading needs both a name and an age other than -1. A missing name or an age of -1 drops
    // the whole line, so the age never appears alone.
    profile.name?.let { name ->
        profile.age.takeIf { it != -1 }?.let { age ->
            Text(
                text = "$name, $age",
                color = colorResource(R.color.text_ink_optimacore),
                style = nameStyle
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    // The comparison with true means any flag value other than true hides the row.
    if (visibilityCheck.showCaste == true) {
        profile.profileData?.caste?.valueTitle?.let { caste ->
            IconLabel(
                text = caste,
                color = colorResource(R.color.text_body_applyforjob),
                style = detailStyle,
                icon = R.drawable.icon_two_person,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    if (visibilityCheck.showLocation == true) {
        profile.userLocation?.title?.let { location ->
            IconLabel(
                text = location,
                color = colorResource(R.color.text_body_applyforjob),
                style = detailStyle,
                icon = R.drawable.ic_location,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    if (visibilityCheck.showJobType == true) {
        profile.profileData?.jobType?.valueTitle?.let { jobType ->
            IconLabel(
                text = jobType,
                color = colorResource(R.color.text_body_applyforjob),
                style = detailStyle,
                icon = R.drawable.ic_year_experience,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    if (visibilityCheck.showSalary == true) {
        profile.profileData?.salary?.valueTitle?.let { salary ->
            IconLabel(
                text = salary,
                color = colorResource(R.color.text_body_applyforjob),
                style = detailStyle,
                icon = R.drawable.icon_rupee_icon,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * Draws the same heading as ProfileDetails and shows caste as plain text rather than an icon row.
 * It then merges location, job type, salary and qualification into a single bullet-separated line.
 */
@Composable
fun ProfileSummary(
    profile: MatrimonyProfile,
    visibilityCheck: VisibilityCheck,
    nameStyle: TextStyle = AlertTextStyles.headingMedium,
    detailStyle: TextStyle = AlertTextStyles.bodyRegular
) {
    profile.name?.let { name ->
        profile.age.takeIf { it != -1 }?.let { age ->
            Text(
                text = "$name, $age",
                color = colorResource(R.color.text_ink_optimacore),
                style = nameStyle
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    if (visibilityCheck.showCaste == true) {
        profile.profileData?.caste?.valueTitle?.let { caste ->
            Text(
                text = caste,
                color = colorResource(R.color.text_body_applyforjob),
                style = AlertTextStyles.bodyRegular,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    // Both colors come from the same resource, so bullets and values share one color.
    val textColor = colorResource(R.color.text_body_applyforjob)
    val bulletColor = colorResource(R.color.text_body_applyforjob)

    // Values enter textList in the fixed order location, job type, salary, qualification. Blank
    // strings are dropped so that no empty segment or doubled bullet appears.
    val textList = mutableListOf<String>()
    if (visibilityCheck.showLocation == true) profile.userLocation?.title?.let {
        if (it.isNotBlank()) {
            textList.add(it)
        }
    }
    if (visibilityCheck.showJobType == true) profile.profileData?.jobType?.valueTitle?.let {
        if (it.isNotBlank()) {
            textList.add(it)
        }
    }
    if (visibilityCheck.showSalary == true) profile.profileData?.salary?.valueTitle?.let {
        if (it.isNotBlank()) {
            textList.add(it)
        }
    }
    if (visibilityCheck.showQualification == true) profile.profileData?.qualification?.valueTitle?.let {
        if (it.isNotBlank()) {
            textList.add(it)
        }
    }

    // A bullet goes before every item after the first. For example, location "A", a blank job type
    // and salary "B" give "A • B".
    val annotatedText = buildAnnotatedString {
        textList.forEachIndexed { index, item ->
            if (index > 0) {
                withStyle(SpanStyle(bulletColor)) {
                    append(" • ")
                }
            }
            // Each value's span uses bodyRegular converted to a span style with textColor,
            // matching the style of the Text below.
            withStyle(
                style = AlertTextStyles.bodyRegular.copy(color = textColor).toSpanStyle()
            ) {
                append(item)
            }
        }
    }
    // When every value is hidden, null or blank, the built string is empty and no Text is emitted
    // at all.
    if (!annotatedText.isBlank()) {
        Text(
            text = annotatedText,
            color = colorResource(R.color.text_body_applyforjob),
            style = AlertTextStyles.bodyRegular,
        )
    }
}

/**
 * Two buttons, WhatsApp on the left and call on the right, that only forward clicks. Logging and
 * actions happen in the lambdas that ProfileCard passes in.
 */
@Composable
fun ContactButtons(
    onClickWhatsapp: () -> Unit,
    onClickCall: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(14.dp),
) {
    Row {
        // Both buttons use weight 0.5 with fill, so they split evenly the width left after the
        // 12dp spacer.
        Button(
            onClick = onClickWhatsapp,
            modifier = Modifier.weight(0.5f, fill = true),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonColors(Color.White, Color.Black, Color.Red, Color.Red),
            border = BorderStroke(1.dp, colorResource(2131100914)),
            contentPadding = contentPadding
        ) {
            // Image keeps the WhatsApp drawable's own colors, while the Icon in the call button is
            // tinted with that button's white content color.
            Image(
                painter = painterResource(R.drawable.whatsapp_new),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.btn_whatsapp_serptahdrop),
                style = AlertTextStyles.captionLarge
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The call button uses a filled container without a border, while the WhatsApp button is
        // white with a 1dp outline.
        Button(
            onClick = onClickCall,
            modifier = Modifier.weight(0.5f, fill = true),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonColors(colorResource(2131100832), Color.White, Color.Red, Color.Red),
            contentPadding = contentPadding
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_outline_phone),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.btn_call_serptahdrop),
                style = AlertTextStyles.captionLarge
            )
        }
    }
}


/**
 * A white rounded pill holding the verified icon and a one-line, ellipsized label, both in the
 * primary color.
 */
@Composable
fun VerifiedBadge(modifier: Modifier = Modifier) {
    // The caller's modifier is chained after the padding, so it acts inside the padded white pill
    // rather than around it.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White, RectangleShape)
            .padding(start = 10.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.verified_icon_applyforjob),
            contentDescription = "Verified badge",
            tint = colorResource(R.color.serptahdrop_primary)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = stringResource(R.string.serptahdrop_verified),
            color = colorResource(R.color.serptahdrop_primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AlertTextStyles.captionLarge
        )
    }
}
// endregion
