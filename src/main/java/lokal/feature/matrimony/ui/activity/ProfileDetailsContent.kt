/*
 * Compose content of MatrimonyProfileDetailsActivityV2: another user's photos, name and age, and
 * the actions on the profile. Every user action goes to actionHandler as a screen event; a screen
 * opened without a profile reports InitFailureEvent.
 */
package lokal.feature.matrimony.ui.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.state.ScreenEvent
import coil.compose.AsyncImage
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

@Composable
fun ProfileDetailsContent(
    actionHandler: (ScreenEvent) -> Unit,
    viewModel: MatrimonyProfileDetailViewModelV2 = viewModel(),
) {
    BackHandler { actionHandler(ScreenEvent.ExitEvent) }
    // Followed as state, so the unlocked profile stored after an unlock redraws the actions.
    val profileState by viewModel.savedStateHandle
        .getStateFlow<MatrimonyProfile?>("matrimony_profile_extra", null).collectAsState()
    val theirProfile = profileState ?: run {
        LaunchedEffect(Unit) { actionHandler(ScreenEvent.InitFailureEvent) }
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(theirProfile.profileImages.orEmpty()) { index, pic ->
                AsyncImage(
                    model = pic.fileUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(160.dp).clickable { actionHandler(ScreenEvent.ViewImagesEvent(index)) }
                )
            }
        }
        Text(text = "${theirProfile.name.orEmpty()}, ${theirProfile.age}", fontSize = 20.sp)
        if (theirProfile.isUnlocked) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { actionHandler(ScreenEvent.CallEvent) }) { Text(stringResource(R.string.det_call)) }
                Button(onClick = { actionHandler(ScreenEvent.ChatEvent) }) { Text(stringResource(R.string.det_chat)) }
            }
        } else {
            Text(text = stringResource(R.string.det_locked_info))
            Button(onClick = { actionHandler(ScreenEvent.UnlockNumberEvent) }) { Text(stringResource(R.string.det_unlock_contact)) }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { actionHandler(ScreenEvent.ShareProfileEvent) }) { Text(stringResource(R.string.det_share)) }
            OutlinedButton(onClick = { actionHandler(ScreenEvent.ReportEvent) }) { Text(stringResource(R.string.det_report)) }
        }
    }
}
