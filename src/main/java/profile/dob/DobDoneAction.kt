/*
 * Builds the confirm callback for the date-of-birth picker. It passes the picked millis to
 * onDateSelected, calls onDismiss, and clears the dialog flag. Only then does it send a tap_done
 * tap event naming the date_of_birth field.
 */
package profile.dob

import androidx.compose.runtime.MutableState
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

@JvmName("dobDoneAction")
internal fun DobDoneAction(
    onDateSelected: (Long) -> Unit,
    onDismiss: () -> Unit,
    showDialog: MutableState<Boolean>,
    onEvent: (PCEvent) -> Unit,
): (Long) -> Unit =
    {
        onDateSelected(it)
        onDismiss()
        showDialog.value = false
        onEvent(
            PCEvent(
                "tap_done",
                EventType.Tap,
                properties = AnalyticsEventBuilder().apply { bundle.putString("field_name", "date_of_birth") }.build()
            )
        )
    }
