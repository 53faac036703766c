/*
 * Draws the matrimony home screen's bottom navigation bar with Jetpack Compose. BottomNavBar reads
 * the self profile from the activity-scoped HomeViewModel and builds the tab list, adding Alerts
 * only for male profiles. It marks a tab as selected by matching it against the current back-stack
 * route. DestinationContent picks each tab's icon by destination: a plain icon, an icon with a red
 * dot, or the avatar with a completion badge. One remembered Boolean state, which starts as true,
 * turns the dot on and off and is passed to the tap handler along with the nav controller.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import matrimony.Gender
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.home.HomeViewModel
import navitem.NavItem
import membership.ui.AlertTextStyles

/**
 * Renders the icon content for a bottom navigation item.
 *
 * @param navItem The [NavItem] for the current destination.
 * @param isSelected Whether the current destination is selected.
 * @param withSpacer Whether the Alerts item shows an indicator dot (see [NavItemWithSpacer]).
 * @param profile An optional [MatrimonySelfProfile] to display profile completion.
 */
@Composable
fun DestinationContent(
        navItem: NavItem,
        isSelected: Boolean,
        withSpacer: Boolean,
        profile: MatrimonySelfProfile? = null,
) {
    // MainFeed and Unlocks always get the plain icon. Alerts and Profile also depend on the dot
    // flag and on the profile passed in.
    when (navItem.destination) {
        HomeDestinations.MainFeed, HomeDestinations.Unlocks -> {
            NavItemIcon(navItem = navItem, isSelected = isSelected)
        }
        HomeDestinations.Alerts -> {
            if (withSpacer) {
                NavItemWithSpacer(navItem = navItem, isSelected = isSelected)
            } else {
                NavItemIcon(navItem = navItem, isSelected = isSelected)
            }
        }
        HomeDestinations.Profile -> {
            // When the profile is null, the Profile tab draws no icon, so only its label shows.
            if (profile != null) {
                ProfileCompletionIndicator(selfProfile = profile, isSelected = isSelected)
            }
        }
    }
}

/**
 * Uses the selected drawable when the tab is selected and the unselected one otherwise. The
 * content description is null, so the item's label text is what names the tab.
 */
@Composable
fun NavItemIcon(
        navItem: NavItem,
        isSelected: Boolean,
) {
    Icon(
            painter =
                    painterResource(
                            if (isSelected) navItem.selectedIcon else navItem.unselectedIcon
                    ),
            contentDescription = null
    )
}

@Composable
fun BottomNavBar(navController: NavHostController) {
    // The cast throws if the composition's context is not an AppCompatActivity itself. Passing the
    // activity as owner gives this bar the activity-scoped HomeViewModel instead of one tied to a
    // nav back-stack entry.
    val activity = LocalContext.current as AppCompatActivity
    val viewModel: HomeViewModel = hiltViewModel(viewModelStoreOwner = activity)
    // The state lives across recompositions but not across activity recreation, because it uses
    // remember rather than rememberSaveable. The dot therefore shows again after recreation until
    // the state is set to false.
    val showBlockedNavDialog = remember { mutableStateOf(true) }

    NavigationBar(
            containerColor = Color.White,
            contentColor = Color.White
    ) {
        // Collect the current route to determine which item is selected
        val currentEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
        // Before the first back-stack emission the entry is null, so currentRoute is null and no
        // tab is selected.
        val currentRoute = currentEntry?.destination?.route

        val profile = viewModel.selfProfile
        // A null profile or a missing gender counts as not male, so those users get no Alerts tab.
        val isMale = profile?.gender == Gender.MALE
        // The tab order is fixed. A male profile gets four tabs, MainFeed, Unlocks, Alerts and
        // Profile, at indices 0 to 3. Any other profile gets three tabs, with Profile at index 2.
        val items = mutableListOf<HomeDestinations>().apply {
            add(HomeDestinations.MainFeed)
            add(HomeDestinations.Unlocks)
            if (isMale) {
                add(HomeDestinations.Alerts)
            }
            add(HomeDestinations.Profile)
        }

        // The index goes into the test tag, so "bottom_nav_item_2" is Alerts for male profiles and
        // Profile for everyone else.
        items.forEachIndexed { index, destination ->
            val label = stringResource(
                when (destination) {
                    is HomeDestinations.MainFeed -> R.string.btm_nav_nearby
                    is HomeDestinations.Unlocks -> R.string.bottom_nav_unlocks
                    is HomeDestinations.Alerts -> R.string.btm_nav_custom_filters
                    is HomeDestinations.Profile -> R.string.bottom_nav_profile
                }
            )
            // The item is keyed on the destination only. The label is captured the first time a
            // destination is composed and keeps that value until the destination at this position
            // changes.
            val navItem = remember(destination) {
                NavItem(
                    destination = destination,
                    label = label,
                    selectedIcon = when (destination) {
                        is HomeDestinations.MainFeed -> R.drawable.ic_location_filled_orange
                        is HomeDestinations.Unlocks -> R.drawable.ic_bookmark_active
                        is HomeDestinations.Alerts -> R.drawable.ic_alert_active
                        is HomeDestinations.Profile -> R.drawable.ic_profile
                    },
                    unselectedIcon = when (destination) {
                        is HomeDestinations.MainFeed -> R.drawable.ic_location_filled
                        is HomeDestinations.Unlocks -> R.drawable.ic_bookmark_inactive
                        is HomeDestinations.Alerts -> R.drawable.ic_alert_notselected
                        is HomeDestinations.Profile -> R.drawable.ic_profile
                    }
                )
            }

            // Recomputed when the route or the destination at this index changes.
            val selected = remember(currentRoute, destination) {
                HomeDestinations.isRouteMatched(currentRoute, destination)
            }
            // The dot flag and the profile are read inside the icon lambda, so a change to either
            // recomposes the icon.
            NavigationBarItem(
                    selected = selected,
                    // Logs the tap and moves to the tab, clearing the Alerts dot once it is opened.
                    onClick = BottomNavTapHandler(selected, destination, currentRoute.orEmpty(), navController, navItem, showBlockedNavDialog),
                    icon = {
                        DestinationContent(
                            navItem = navItem,
                            isSelected = selected,
                            withSpacer = showBlockedNavDialog.value,
                            profile = viewModel.selfProfile
                        )
                    },
                    modifier = Modifier.Companion.testTag("bottom_nav_item_$index"),
                    label = { Text(text = navItem.label) },
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = Color.Black,
                        selectedTextColor = Color.Black,
                        indicatorColor = Color.Transparent,
                        unselectedIconColor = Color.Gray,
                        unselectedTextColor = Color.Gray
                    )
            )
        }
    }
}


/**
 * An icon with an indicator dot at its top end.
 */
@Composable
private fun NavItemWithSpacer(navItem: NavItem, isSelected: Boolean) {
    // The outer Box stacks the dot on top of the icon. The dot is an 8dp circle in the
    // status_error color, pinned to the icon's top-end corner.
    Box {
        NavItemIcon(navItem, isSelected)
        Box(
                modifier =
                        Modifier.size(8.dp)
                                .background(colorResource(R.color.status_error), CircleShape)
                                .align(Alignment.TopEnd)
        )
    }
}

/**
 * Shows the user's profile picture together with the profile completion percentage.
 */
@Composable
private fun ProfileCompletionIndicator(
        selfProfile: MatrimonySelfProfile,
        isSelected: Boolean
) {
    // toInt drops any fraction, so a completion value of 87.9 is shown as "87%".
    val percentage = selfProfile.profileCompletionPercentage.toInt()
    Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This 10dp spacer pushes the avatar and badge group down inside the navigation bar item's
        // icon slot.
        Spacer(modifier = Modifier.height(10.dp))
        Box(contentAlignment = Alignment.TopStart) {
            ProfileAvatar(selfProfile, isSelected)

            // The badge box is placed after the avatar in the same TopStart Box, so it is drawn
            // over the avatar. The inner 10dp spacer puts the badge's top edge 10dp below the top
            // of the 24dp avatar, so it covers the avatar's lower part.
            Box(contentAlignment = Alignment.Center) {
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                            text = "$percentage%",
                            color = Color.White,
                            modifier = Modifier
                                .background(
                                    color = colorResource(R.color.text_green_600),
                                    shape = RoundedCornerShape(50.dp)
                                )
                                .padding(horizontal = 3.dp),
                            style = AlertTextStyles.badge
                    )
                }
            }
        }
    }
}

/**
 * Renders the profile avatar with selection border.
 */
@Composable
private fun ProfileAvatar(
        profile: MatrimonySelfProfile?,
        isSelected: Boolean
) {
    val context = LocalContext.current
    val imageUrl = profile?.getProfilePicUrl()

    // The request is rebuilt only when the URL changes. A null profile gives a null URL, and Coil
    // treats null data as having no image.
    val request = remember(imageUrl) {
        ImageRequest.Builder(context)
                .data(imageUrl)
                .applyFeedImageLoading()
                .build()
    }

    // Only FEMALE gets a different image. MALE, a missing gender and a null profile all use
    // ic_profile. The same drawable serves as both placeholder and error image.
    val fallbackRes = when (profile?.gender) {
        Gender.FEMALE -> R.drawable.profile_photo_female
        Gender.MALE -> R.drawable.ic_profile
        else -> R.drawable.ic_profile
    }

    // The image is clipped to a circle before it is sized and bordered. The border is black when
    // the tab is selected and gray otherwise, matching the icon and text colors set in
    // BottomNavBar.
    AsyncImage(
            model = request,
            contentDescription = stringResource(R.string.user_profile_photo),
            modifier = Modifier
                    .clip(CircleShape)
                    .size(24.dp)
                    .border(
                            width = 1.dp,
                            color = if (isSelected) Color.Black else Color.Gray,
                            shape = CircleShape
                    ),
            placeholder = painterResource(fallbackRes),
            error = painterResource(fallbackRes),
            fallback = null,
            contentScale = ContentScale.Crop
    )
}
