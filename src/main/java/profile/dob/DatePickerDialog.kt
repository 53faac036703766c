/*
 * The date-of-birth picker of the personal-details step shown as a dialog over the step; a touch
 * outside or back dismisses it.
 */
package profile.dob

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

@Composable
internal fun DatePickerDialog(
    yearRange: IntProgression,
    initialMillis: Long,
    onDismiss: () -> Unit,
    onDateSelected: (Long) -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        DobPickerContent(initialMillis, yearRange, onDismiss, onDateSelected)
    }
}
