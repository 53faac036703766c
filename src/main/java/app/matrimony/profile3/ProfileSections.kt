/*
 * The pieces of another member's profile screen (ProfileScreen) besides the basic, career and
 * education blocks: the swipeable photos, a section title, the About Me rows and the footer with
 * the report button.
 */
package app.matrimony.profile3

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.helpers2.FeatureFlags.getValueTitleOrEmpty
import app.matrimony.profile.IndexSelectHandler
import app.state.ScreenEvent
import coil.compose.AsyncImage
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import matrimony.Gender
import membership.ui.AlertTextStyles

/** The photos, one page each; a tap opens them full screen at that page. No photos: the gender's placeholder. */
@Composable
fun ProfileImages(profileImages: List<MatrimonyProfilePic>?, gender: Gender?, onAction: (ScreenEvent) -> Unit) {
    val images = profileImages.orEmpty()
    val square = Modifier.fillMaxWidth().aspectRatio(1f)
    if (images.isEmpty()) {
        val placeholder = if (gender == Gender.FEMALE) R.drawable.female_profile_image_background else R.drawable.male_profile_image_background
        Image(painterResource(placeholder), contentDescription = null, modifier = square)
        return
    }
    val onPage = IndexSelectHandler(onAction)
    HorizontalPager(state = rememberPagerState(pageCount = { images.size })) { page ->
        AsyncImage(
            model = images[page].fileUrl,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = square.clickable { onPage(page) }
        )
    }
}

@Composable
fun ProfileSectionTitle(title: String) {
    Text(text = title, color = colorResource(R.color.colorPrimary), style = AlertTextStyles.headingSmall, modifier = Modifier.padding(bottom = 8.dp))
}

/** About Me: birth date, caste, height, city and mother tongue; blank ones are left out. */
@Composable
fun ProfileFieldRow(profile: MatrimonyProfile) {
    InfoRow(R.drawable.ic_person, R.string.label_date_of_birth, profile.dateOfBirthTitle)
    InfoRow(R.drawable.ic_person, R.string.label_caste, getValueTitleOrEmpty(profile.profileData?.caste))
    InfoRow(R.drawable.ic_person, R.string.label_height, getValueTitleOrEmpty(profile.profileData?.height))
    InfoRow(R.drawable.ic_person, R.string.label_city, profile.userLocation?.englishTitle)
    InfoRow(R.drawable.ic_person, R.string.label_mother_tongue, getValueTitleOrEmpty(profile.profileData?.motherTongue), showDivider = false)
}

/** The footer under the details; its one button reports the profile. */
@Composable
fun ProfileActionButtonsFooter(modifier: Modifier, onReport: () -> Unit) {
    OutlinedButton(onClick = onReport, modifier = modifier) { Text(stringResource(R.string.det_report)) }
}
