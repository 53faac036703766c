/*
 * The personal-details step of the profile creation flow: the name and the date of birth. The name
 * goes to the view model as it is typed (NameInputHandler); the date field opens the wheel date
 * picker (years from 70 to 18 years ago) and the chosen date is stored formatted
 * (DateOfBirthHandler). Continue is enabled once both are given and moves to the next step.
 */
package profile.dob

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import membership.ui.SectionHeader
import java.util.Calendar

/**
 * Both fields read the view model's flows, and the screen shows whatever they hold, so typing and
 * date picks travel through the view model and come back as the next state rather than being held
 * here.
 */
@Composable
fun ProfileCreationContent(
    viewModel: CreationViewModelV2,
    onEvent: (PCEvent) -> Unit,
    onBack: () -> Unit,
) {
    // The name typed so far, collected from dobTextFlow; NameInputHandler below writes each change
    // back to the view model.
    val name by viewModel.dobTextFlow.collectAsState()
    // The text shown in the date row, collected from dateFormatPatternFlow.
    val dob by viewModel.dateFormatPatternFlow.collectAsState()
    // Remembered across recompositions; the picker below is composed only while it is true.
    val showDialog = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    val position = viewModel.screenPositionFlow.value.position
    Column(modifier = Modifier.fillMaxSize()) {
        // The header's title comes from the config of the flow's current screen position, and back
        // is shown only when the view model allows going back.
        SectionHeader(viewModel.canGoBack(), viewModel.getScreenConfig(position).screenTitle, { viewModel.getProgress() }, onBack)
        OutlinedTextField(
            value = name,
            onValueChange = NameInputHandler(viewModel),
            label = { Text(stringResource(R.string.creat_v2_full_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("name_field")
        )
        // A tap hands the focus manager, keyboard controller and dialog flag to DobPopupDismiss.
        Text(
            text = dob,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                .clickable { DobPopupDismiss(focusManager, keyboard, showDialog) }
                .padding(vertical = 16.dp)
                .testTag("dob_field")
        )
        Spacer(Modifier.weight(1f))
        // Continue needs a name that is not blank (e.g. "  " keeps it off) and a date_of_birth
        // entry already in profileFields.
        Button(
            onClick = ContinueButtonAction(onEvent, viewModel),
            enabled = name.isNotBlank() && viewModel.profileFields["date_of_birth"] != null,
            shape = RoundedCornerShape(8.dp),
            modifier = Modifier.fillMaxWidth().padding(16.dp).testTag("continue_button")
        ) {
            Text(stringResource(R.string.creat_v2_continue))
        }
    }
    if (showDialog.value) {
        // The offered years run inclusively from 70 to 18 years before the current one; a current
        // year of 100 gives 30 to 82.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The picker starts at viewModel.updatedAt, and its done action gets the dialog flag and
        // onEvent along with DateOfBirthHandler.
        DobPickerContentWrapper(
            IntProgression.fromClosedRange(year - 70, year - 18, 1),
            viewModel.updatedAt,
            { DobCancelAction(showDialog, onEvent) },
            DobDoneAction(DateOfBirthHandler(viewModel), {}, showDialog, onEvent)
        )
    }
}
