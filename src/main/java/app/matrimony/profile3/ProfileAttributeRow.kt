/*
 * Renders the basic-details block of a matrimony profile as InfoRow entries for profile-for,
 * marital status, eating habits and disability, each text read from profileData through
 * getValueTitleOrEmpty. InfoRow skips any row whose text is null or blank.
 */
package app.matrimony.profile3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import app.helpers2.FeatureFlags.getValueTitleOrEmpty
import lokal.feature.matrimony.R

@Composable
fun BasicDetails(profile: MatrimonyProfile) {
    InfoRow(
        R.drawable.ic_person,
        R.string.label_profile_for,
        getValueTitleOrEmpty(profile.profileData?.profileFor)
    )
    InfoRow(
        R.drawable.ic_rings,
        R.string.label_marital_status,
        getValueTitleOrEmpty(profile.profileData?.maritalStatus)
    )
    InfoRow(
        R.drawable.ic_utensils,
        R.string.label_eating_habits,
        getValueTitleOrEmpty(profile.profileData?.eatingHabits)
    )
    InfoRow(
        R.drawable.ic_wheelchair,
        R.string.label_disability,
        getValueTitleOrEmpty(profile.profileData?.disability)
    )
    // This gap is added even when every row above is skipped, so an empty block still takes 16dp.
    Spacer(Modifier.height(16.dp))
}
