/*
 * Shows a profile's qualification as a single InfoRow followed by a 16dp gap.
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
fun Education(profile: MatrimonyProfile) {
    // showDivider is false because this is the block's only row, so no line is drawn under it; a
    // blank qualification drops the row but not the spacer.
    InfoRow(
        R.drawable.ic_graduation_cap,
        R.string.label_qualification,
        getValueTitleOrEmpty(profile.profileData?.qualification),
        showDivider = false
    )
    Spacer(Modifier.height(16.dp))
}
