/*
 * Draws the date-of-birth picker card: a heading, a wheel date picker limited to the given years,
 * and Close and Save buttons. The date travels through one local selectedMillis. It starts from
 * initialMillis or a 1990 default, the wheel's change callback overwrites it, and Save hands it to
 * onDateSelected. Close only calls onDismiss, and Save dismisses nothing itself, so closing after
 * a save is left to the caller.
 */
package profile.dob

import app.datemodel.CalendarDate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.testTag
import lokal.feature.matrimony.R
import membership.ui.AlertTextStyles
import java.util.Calendar

/**
 * initialMillis is in epoch milliseconds, and 0 is read as no date yet rather than as 1 January
 * 1970.
 */
@Composable
internal fun DobPickerContent(
    initialMillis: Long,
    yearRange: IntProgression,
    onDismiss: () -> Unit,
    onDateSelected: (Long) -> Unit,
) {
    // The clip comes before the background, so the white fill is cut to the 16dp rounded corners
    // even though background itself draws a rectangle.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White, RectangleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This is a plain var rather than Compose state: the wheel callback and the Save click
        // both capture it, and writing it triggers no recomposition.
        var selectedMillis = initialMillis
        Text(
            text = stringResource(R.string.date_of_birth),
            color = colorResource(2131100918),
            style = AlertTextStyles.headingMedium,
        )
        // Starting date for the wheel; when it moves to 1990, selectedMillis follows so that Save
        // with no scrolling reports the date the wheel shows.
        var startMillis = selectedMillis
        // With no date given, the picker starts in 1990
        if (startMillis == 0L) {
            // Calendar starts at the current moment in the default time zone and only the year is
            // replaced, so opening on 15 March gives 15 March 1990 at the current time of day; on
            // 29 February the lenient calendar rolls over to 1 March 1990.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, 1990)
            startMillis = calendar.timeInMillis
            selectedMillis = startMillis
        }
        // Rebuilds the year range from its first and last years with step 1, so any other step
        // in the given range is dropped.
        WheelDatePicker(
            initialDate = CalendarDate(startMillis),
            range = IntProgression.fromClosedRange(yearRange.first, yearRange.last, 1),
            onDateChanged = { _, _, _, dateMillis ->
                selectedMillis = dateMillis
            },
        )
        Row {
            // Close drops whatever the wheel shows and never calls onDateSelected.
            Button(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 14.dp),
                colors = ButtonColors(
                    containerColor = Color.White,
                    contentColor = colorResource(2131100914),
                    disabledContainerColor = Color.White,
                    disabledContentColor = Color.Gray,
                ),
                shape = RoundedCornerShape(8.dp),
                onClick = {
                    onDismiss()
                },
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = "Arrow Icon")
                    Spacer(modifier = Modifier.width(4.dp)) // Small space between text and icon
                    Text(modifier = Modifier.padding(vertical = 0.dp), text = "Close", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            // Save reports selectedMillis as it stands at click time, which is startMillis if the
            // wheel has not called back; the apply_dob tag is how UI tests locate this button.
            Button(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 14.dp)
                    .testTag("apply_dob"),
                colors = ButtonColors(
                    containerColor = colorResource(2131100832),
                    contentColor = Color.White,
                    disabledContainerColor = Color.White,
                    disabledContentColor = Color.Gray,
                ),
                shape = RoundedCornerShape(8.dp),
                onClick = {
                    onDateSelected(selectedMillis)
                },
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(imageVector = Icons.Default.Check, contentDescription = "Arrow Icon")
                    Spacer(modifier = Modifier.width(4.dp)) // Small space between text and icon
                    Text(modifier = Modifier.padding(vertical = 0.dp), text = "Save", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}
