/*
 * Passes all four arguments, unchanged and in the same order, to DatePickerDialog and adds nothing
 * else.
 */
package profile.dob

import androidx.compose.runtime.Composable

@Composable
internal fun DobPickerContentWrapper(
    yearRange: IntProgression,
    initialMillis: Long,
    onDismiss: () -> Unit,
    onDateSelected: (Long) -> Unit,
) {
    DatePickerDialog(yearRange, initialMillis, onDismiss, onDateSelected)
}
