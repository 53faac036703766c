/*
 * Builds the screen for viewing another user's MatrimonyProfile inside a LazyColumn with a single
 * item, so the whole profile is composed as one block. The ProfileAction used here is an alias for
 * app.state.ScreenEvent, not the action type used by the other profile action files. The same
 * onAction is handed to ProfileImages and to the footer's report callback. Each details section
 * sits behind a when over its fields, so it appears once when any listed field is non-blank and is
 * skipped entirely otherwise.
 */
package app.matrimony.profile

import app.state.ScreenEvent as ProfileAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.matrimony.profile3.ProfileActionButtonsFooter
import app.matrimony.profile3.ProfileImages
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.orEmptyText
import app.matrimony.profile3.BasicDetails as ProfileAttributeRow
import app.matrimony.profile3.ProfileFieldRow
import app.matrimony.profile3.Career as ProfileJobRow
import app.matrimony.profile3.Education as ProfileQualificationRow
import app.matrimony.profile3.ProfileSectionTitle
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles

// Another user's profile in a single scrolling item: images, name and age, every details
// section that has at least one non-blank field, and the action footer.
@Composable
fun ProfileScreen(
    modifier: Modifier = Modifier,
    theirProfile: MatrimonyProfile,
    onAction: (ProfileAction) -> Unit
){
    // Padding comes after the white background in the modifier chain, so the 16dp inset is also
    // painted white.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White, shape = RectangleShape)
            .padding(16.dp)
    ) {
        // Everything sits in one item, so the sections are laid out together and none is recycled
        // on its own while scrolling.
        item {
            ProfileImages(
                profileImages = theirProfile.profileImages,
                gender = theirProfile.gender,
                onAction = onAction
            )
            Spacer(Modifier.height(8.dp))

            // A null name becomes an empty string, so a profile with no name and age 28 shows ",
            // 28".
            Text(
                text = "${theirProfile.name ?: ""}, ${theirProfile.age}",
                color = colorResource(R.color.colorPrimary),

                style = AlertTextStyles.title
            )
            Spacer(Modifier.height(16.dp))


            // The when takes the first branch whose field is non-blank, and every branch draws the
            // same about_me title and ProfileFieldRow. The order therefore only decides which
            // field is tested first, and the section shows once if any of DOB, caste, height,
            // location or mother tongue has text. For example, with a blank DOB and caste but a
            // height of "5'6", the third branch matches.
            when{
                // 1️⃣ First priority → DOB
                theirProfile.dateOfBirthTitle.isNullOrBlank()==false -> {
                    ProfileSectionTitle(stringResource(R.string.about_me))
                    ProfileFieldRow(theirProfile)
                }

                // 2️⃣ Second priority → Caste
                theirProfile.profileData?.caste.orEmptyText().isBlank()==false -> {
                    ProfileSectionTitle(stringResource(R.string.about_me))
                    ProfileFieldRow(theirProfile)
                }

                // 3️⃣ Third priority → Height
                theirProfile.profileData?.height.orEmptyText().isBlank() == false -> {
                    ProfileSectionTitle(stringResource(R.string.about_me))
                    ProfileFieldRow(theirProfile)
                }

                // 4️⃣ Fourth priority → Location
                theirProfile.userLocation?.englishTitle.isNullOrBlank() == false -> {
                    ProfileSectionTitle(stringResource(R.string.about_me))
                    ProfileFieldRow(theirProfile)
                }

                // 5️⃣ Fifth priority → Mother Tongue
                theirProfile.profileData?.motherTongue.orEmptyText().isBlank() == false -> {
                    ProfileSectionTitle(stringResource(R.string.about_me))
                    ProfileFieldRow(theirProfile)
                }
            }
            when{
                // 1️⃣ First priority → Profile For
                theirProfile.profileData?.profileFor.orEmptyText().isBlank() == false -> {
                    // Personal details appear when any of profile-for, marital status, eating
                    // habits or disability is non-blank; all four branches render the same
                    // ProfileAttributeRow.
                    ProfileSectionTitle(stringResource(R.string.personal_details))
                    ProfileAttributeRow(theirProfile)
                }

                // 2️⃣ Second priority → Marital Status
                theirProfile.profileData?.maritalStatus.orEmptyText().isBlank() == false -> {
                    ProfileSectionTitle(stringResource(R.string.personal_details))
                    ProfileAttributeRow(theirProfile)
                }

                // 3️⃣ Third priority → Eating Habits
                theirProfile.profileData?.eatingHabits.orEmptyText().isBlank() == false -> {
                    ProfileSectionTitle(stringResource(R.string.personal_details))
                    ProfileAttributeRow(theirProfile)
                }

                // 4️⃣ Fourth priority → Disability
                theirProfile.profileData?.disability.orEmptyText().isBlank() == false -> {
                    ProfileSectionTitle(stringResource(R.string.personal_details))
                    ProfileAttributeRow(theirProfile)
                }
            }

            when{
                // 1️⃣ First priority → Job Type
                theirProfile.profileData?.jobType.orEmptyText().isBlank() == false -> {
                    // The job section needs a job type or a salary; when both are blank, neither
                    // the title nor the row is drawn.
                    ProfileSectionTitle(stringResource(R.string.profile_job_field_title))
                    ProfileJobRow(theirProfile)
                }

                // 2️⃣ Second priority → Salary
                theirProfile.profileData?.salary.orEmptyText().isBlank() == false -> {
                    ProfileSectionTitle(stringResource(R.string.profile_job_field_title))
                    ProfileJobRow(theirProfile)
                }
            }

            when{
                // 1️⃣ First priority → Qualification
                theirProfile.profileData?.qualification.orEmptyText().isBlank() == false -> {
                    // Education depends on qualification alone, so it is the only section tested
                    // on a single field.
                    ProfileSectionTitle(stringResource(R.string.profile_education_field_title))
                    ProfileQualificationRow(theirProfile)
                }
            }

            Spacer(Modifier.height(16.dp))
            // The trailing lambda sends ReportEvent through the same onAction that ProfileImages
            // receives.
            ProfileActionButtonsFooter(Modifier.fillMaxWidth()) { onAction(ProfileAction.ReportEvent) }
        }
    }
}
