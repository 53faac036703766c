/*
 * Compose content of MatrimonyProfileDetailsActivityV2: another user's profile (ProfileScreen) and
 * the actions on it. Every user action goes to actionHandler as a screen event; a screen
 * opened without a profile reports InitFailureEvent.
 */
package lokal.feature.matrimony.ui.activity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.matrimony.profile.ItemClickHandler
import app.matrimony.profile.ProfileScreen
import app.state.ScreenEvent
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
    // The details scroll in ProfileScreen (its footer reports the profile); the contact and share
    // actions stay in the bottom bar.
    Scaffold(bottomBar = {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (theirProfile.isUnlocked) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = { actionHandler(ScreenEvent.CallEvent) }) { Text(stringResource(R.string.det_call)) }
                    Button(onClick = { actionHandler(ScreenEvent.ChatEvent) }) { Text(stringResource(R.string.det_chat)) }
                }
            } else {
                Text(text = stringResource(R.string.det_locked_info))
                Button(onClick = { actionHandler(ScreenEvent.UnlockNumberEvent) }) { Text(stringResource(R.string.det_unlock_contact)) }
            }
            OutlinedButton(onClick = ItemClickHandler(actionHandler)) { Text(stringResource(R.string.det_share)) }
        }
    }) { padding ->
        ProfileScreen(modifier = Modifier.padding(padding), theirProfile = theirProfile, onAction = actionHandler)
    }
}
