/*
 * Renders one alert as a tappable Compose row: an image on the left, then a title, an action line
 * and a time, with a divider underneath. AlertCard turns the alert's type into an event, and on
 * tap it runs logEvent first and then passes that event to onAction. AlertProfileImage and
 * AlertHeader branch on the same AlertType. ADDED alerts show a wide banner and a plain "new
 * profiles" line. UNLOCK and VIEW alerts show a round profile photo with a gender-based
 * placeholder and a coloured verb followed by "your profile", and UNLOCK also gets a small badge.
 */
package app.alerts

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import feed.observers.Divider
import app.analytics.events.AlertEvent
import matrimony.Gender
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.home.alert.AlertType
import app.profile.compose.ProfileImage
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.navigation.applyFeedImageLoading
import membership.ui.AlertTextStyles

@Composable
internal fun AlertCard(
    alert: Alert,
    onAction: (AlertEvent) -> Unit,
    logEvent: () -> Unit
) {
    // This when has no else branch, so a new AlertType will not compile until it gets an event
    // here. The chosen event is captured by the click lambda below.
    val onClick = when (alert.type) {
        AlertType.UNLOCK -> AlertEvent.ProfileEvent.ProfileUnlock(alert.alertProfile)
        AlertType.VIEW -> AlertEvent.ProfileEvent.ProfileView(alert.alertProfile)
        AlertType.ADDED -> AlertEvent.MainFeedEvent.ToMainFeed
    }
    Column(
        modifier = Modifier
            .clickable {
                // Logging runs before the event is dispatched, so the tap is recorded before
                // onAction reacts to it.
                logEvent.invoke()
                onAction.invoke(onClick)
            }
            .padding(horizontal = 16.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
        ) {
            // A missing first image URL is passed as an empty string, because AlertProfileImage
            // takes a non-null String.
            AlertProfileImage(alert.alertProfile.firstProfileImage ?: "", alert.type, alert.alertProfile.getGenderOrNeutral())
            // The two spacers split the row's leftover width in a 0.1 to 4 ratio, so almost all
            // free space ends up after the header.
            Spacer(Modifier.weight(.1f))
            AlertHeader(alert.title, alert.type, alert.time)
            Spacer(Modifier.weight(4f))
        }
        Divider()
    }
}

@Composable
fun AlertProfileImage(
    imgUrl: String,
    type: AlertType,
    gender: Gender
) {
    // Only FEMALE gets ic_default_profile_pic; every other gender, including the neutral fallback,
    // gets the male drawable.
    val defaultImgDrawable = painterResource(
        id = if (gender == Gender.FEMALE)
            R.drawable.ic_default_profile_pic else R.drawable.ic_default_profile_pic_male
    )
    // Children sit at the bottom-start corner by default; the unlock badge overrides this with its
    // own BottomEnd alignment.
    Box(contentAlignment = Alignment.BottomStart) {
        if (type == AlertType.ADDED) {
            AlertBanner(imgUrl = imgUrl)
        } else {
            ProfileImage(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape),
                url = imgUrl,
                placeHolder = defaultImgDrawable
            )
        }
        // The badge is drawn after the image, so it overlays the photo's bottom-right corner.
        if (type == AlertType.UNLOCK) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_unlock
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.BottomEnd)
            )
        }
    }
}

@Composable
private fun AlertBanner(
    modifier: Modifier = Modifier,
    imgUrl: String? = null
) {
    // The builder passes through applyFeedImageLoading before build(), so the banner is loaded
    // with the same settings as feed images.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(imgUrl)
        .applyFeedImageLoading()
        .build()
    // One drawable serves as both placeholder and error image, so the banner looks the same while
    // loading and after a failed load.
    val placeholderDrawable = painterResource(id = R.drawable.ph_club_home_banner)
    // The size is fixed at 72 by 40 dp. The caller's modifier is chained after it with then().
    // ContentScale.None draws the image at its own size, without scaling it.
    AsyncImage(
        model = imageRequest,
        contentDescription = stringResource(R.string.desc_home_banner_image),
        modifier = Modifier
            .size(72.dp, 40.dp)
            .aspectRatio(1.8f)
            .then(modifier),
        placeholder = placeholderDrawable,
        error = placeholderDrawable,
        contentScale = ContentScale.None,
    )
}

@Composable
fun AlertHeader(
    title: String,
    type: AlertType,
    time: String
) {
    Column(
        modifier = Modifier.padding(start = 8.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Titles have no line limit here, so a long title wraps and makes the row taller.
        Text(
            text = title,
            color = colorResource(id = 2131100918),
            style = AlertTextStyles.labelLarge
        )
        Spacer(Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Absolute.Right
        ) {
            Text(
                text = when (type) {
                    // For UNLOCK, a bold, coloured "unlocked" string is followed by a space and
                    // the "your profile" string in regular style. Kotlin's lowercase() ignores the
                    // device locale.
                    AlertType.UNLOCK -> buildAnnotatedString {
                        withStyle(style = AlertTextStyles.bodyBold.copy(color = colorResource(id = 2131100023)).toSpanStyle()) {
                            append(stringResource(R.string.unlocked_text))
                        }
                        withStyle(style = AlertTextStyles.bodyRegular.toSpanStyle()) {
                            append(" " + stringResource(R.string.your_profile_text).lowercase())
                        }
                    }
                    // Same layout as UNLOCK, with the "viewed" string and a different colour.
                    AlertType.VIEW -> buildAnnotatedString {
                        withStyle(style = AlertTextStyles.bodyBold.copy(color = colorResource(id = 2131099722)).toSpanStyle()) {
                            append(stringResource(R.string.viewed_text))
                        }
                        withStyle(style = AlertTextStyles.bodyRegular.toSpanStyle()) {
                            append(" " + stringResource(R.string.your_profile_text).lowercase())
                        }
                    }
                    // ADDED shows only the new-profiles string in regular style, with no verb and
                    // no profile phrase.
                    AlertType.ADDED -> buildAnnotatedString {
                        withStyle(style = AlertTextStyles.bodyRegular.toSpanStyle()) {
                            append(stringResource(R.string.new_profiles_text))
                        }
                    }
                },
            )
            // The time is drawn after the action text in light gray at 12 sp, centred vertically
            // within the row.
            Text(
                text = time,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.CenterVertically),
                color = Color.LightGray,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
