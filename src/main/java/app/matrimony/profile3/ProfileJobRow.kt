/*
 * Shows the career block, with job type and annual income rows read from profileData, then a 16dp
 * gap.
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
fun Career(profile: MatrimonyProfile) {
    InfoRow(
        R.drawable.ic_occupation,
        R.string.label_job_type,
        getValueTitleOrEmpty(profile.profileData?.jobType)
    )
    // Both rows keep the default divider, so the income row also gets a line beneath it. Either
    // row vanishes when its text is null or blank.
    InfoRow(
        R.drawable.ic_salary,
        R.string.label_annual_income,
        getValueTitleOrEmpty(profile.profileData?.salary)
    )
    Spacer(Modifier.height(16.dp))
}
