/*
 * Renders the self-profile tab. MyProfileScreen reads the profile from an activity-scoped view
 * model, builds a fixed menu and logs a screen view. It then hands off to SelfProfileScreen, which
 * stacks the photo, the name line and the action list. Each action row reports its
 * ProfileMenuEvent through onTap, and MyProfileScreen forwards it to the view model's event
 * dispatcher. Nothing is drawn or logged until the profile state is non-null.
 */
package app.profile.compose

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.AnalyticsEventLogger
import app.analytics.events.ProfileMenuEvent
import app.profile.menu.ProfileItem
import buttons.IconLabel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import membership.ui.AlertTextStyles
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.navigation.applyFeedImageLoading
import lokal.feature.matrimony.feed.profile.ProfileViewModel
import lokal.libraries.common.analytics.EventType

/**
 * The spacer weights add up to 1.0 and share out only the height left after the fixed-size
 * children: 30% above the photo, 10% between the photo and the name, and 30% after the name and
 * after the actions.
 */
@Composable
fun SelfProfileScreen(
    profile: MatrimonySelfProfile,
    items: List<ProfileItem>,
    onTap: (ProfileMenuEvent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(0.3f))
        // The drawable is chosen from isFemale and passed as both placeholder and error image, so
        // loading and failure look the same.
        ProfileImage(
            modifier = Modifier.size(125.dp).clip(RoundedCornerShape(8.dp)),
            url = profile.getProfilePicUrl(),
            placeHolder = painterResource(if (profile.isFemale()) R.drawable.matrimny_default_user_female else R.drawable.matrimny_default_user_male)
        )
        Spacer(modifier = Modifier.weight(0.1f))
        SelfProfileName(profile)
        Spacer(modifier = Modifier.weight(0.3f))
        SelfProfileActions(items, onTap)
        Spacer(modifier = Modifier.weight(0.3f))
    }
}

@Composable
fun SelfProfileName(profile: MatrimonySelfProfile) {
    val name = profile.name
    // The line appears only when name is non-null and age is not -1, and it is formatted as "name,
    // age", or just the name when no age is set.
    if (name != null && (profile.age == null || profile.age != -1)) {
        Text(
            text = if (profile.age == null) name else "$name, ${profile.age}",
            color = colorResource(R.color.grey_color),
            style = AlertTextStyles.headingLarge
        )
    }
}

@Composable
fun SelfProfileActions(
    items: List<ProfileItem>,
    onTap: (ProfileMenuEvent) -> Unit
) {
    LazyColumn {
        // Each menu entry becomes a full-width row followed by a divider, in list order.
        items(items) { item ->
            ActionItem(Modifier, item, onTap)
        }
    }
}

/**
 * The caller's modifier sets the size and clipping, so this composable only supplies the request,
 * the content description and the fallback painter.
 */
@Composable
fun ProfileImage(
    modifier: Modifier = Modifier,
    url: String?,
    placeHolder: Painter,
) {
    val context = LocalContext.current
    val request = ImageRequest.Builder(context).apply {
        data(url)
        applyFeedImageLoading()
    }
    AsyncImage(
        request.build(),
        stringResource(R.string.profile_photo_content_description),
        modifier = modifier,
        placeholder = placeHolder,
        error = placeHolder,
        contentScale = ContentScale.Crop
    )
}

@Composable
fun MyProfileScreen() {
    // The cast requires this to be hosted in a ComponentActivity; in any other context it throws
    // ClassCastException. The view model is keyed to the activity, so other screens asking for it
    // through the same activity share this instance.
    val activity = LocalContext.current as ComponentActivity
    val viewModel: ProfileViewModel = hiltViewModel(activity)
    val profileData = viewModel.profileState.value

    // The list is rebuilt on each composition, and its order is the on-screen order of the menu
    // rows.
    val profileItemsList = ArrayList<ProfileItem>().apply {
        add(ProfileItem(R.string.matrimny_profile_title, R.drawable.matrimony_ic_person, ProfileMenuEvent.YourProfile()))
        add(ProfileItem(R.string.matrimny_profile_upload_title, R.drawable.matrimny_ic_add, ProfileMenuEvent.UploadPhoto()))
        add(ProfileItem(R.string.matrimny_verify_profile, R.drawable.matrimny_verify_profile, ProfileMenuEvent.VerifyProfile()))
        add(ProfileItem(R.string.matrimny_call_us, R.drawable.matrimny_ic_call_us, ProfileMenuEvent.Help("tab")))
        add(ProfileItem(R.string.choose_membership, R.drawable.matrimny_ic_membership, ProfileMenuEvent.Membership()))
        add(ProfileItem(R.string.invite_friends, R.drawable.matrimony_ic_share, ProfileMenuEvent.Share()))
        add(ProfileItem(R.string.matrimny_delete_profile, R.drawable.matrimny_ic_delete_icon, ProfileMenuEvent.Delete()))
    }

    // While the profile is null, the tab stays blank and no analytics are sent.
    profileData?.let {
        // screen view analytics for the profile tab
        val type: EventType = EventType.ScreenView
        // The log call sits in a LaunchedEffect, so it runs once when a profile first enters
        // composition rather than on every pass.
        LaunchedEffect(Unit) {
            when (type) {
                EventType.ScreenView -> AnalyticsEventLogger.logScreenView("viewed_my_profile_screen", "my_profile_screen", null, "my_profile_tab")
                EventType.Tap -> AnalyticsEventLogger.logEvent("viewed_my_profile_screen", "tap", "my_profile_screen", "my_profile_tab", null)
                EventType.Impression -> AnalyticsEventLogger.logEvent("viewed_my_profile_screen", "impression", "my_profile_screen", "my_profile_tab", null)
                else -> Unit
            }
        }
        // Every tap is passed unchanged to profileEvents, so menu handling happens in the
        // view model rather than here.
        SelfProfileScreen(it, profileItemsList) { action ->
            viewModel.profileEvents.tryEmit(action)
        }
    }
}

@Composable
fun ActionItem(modifier: Modifier, item: ProfileItem, onTap: (ProfileMenuEvent) -> Unit) {
    // The whole row is clickable because clickable comes before padding. The caller's modifier is
    // added last with then, so it applies inside the 16 dp vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = ProfileTapHandler(item, onTap))
            .padding(vertical = 16.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and label take their text and icon from the ProfileItem resources, with a fixed
        // icon size of 24.
        IconLabel(
            text = stringResource(item.textId),
            style = AlertTextStyles.labelMedium,
            colors = colorResource(R.color.cf_color),
            icon = item.iconId,
        )
        // The arrow is decorative, so it has a null content description and screen readers skip
        // it.
        Icon(
            painter = painterResource(R.drawable.matrimny_ic_avoid_arrow),
            contentDescription = null,
            tint = colorResource(R.color.dg_color)
        )
    }
    // The divider is emitted after the Row as a sibling, so it sits in the caller's layout, here
    // the lazy list item, beneath each row.
    Divider(thickness = 1.dp, color = colorResource(R.color.divider_color))
}
