/*
 * Closes the date-of-birth dialog by setting its flag to false, then sends a tap_cancel tap event,
 * whose properties name the date_of_birth field, to the event callback.
 */
package profile.dob

import androidx.compose.runtime.MutableState
import app.analytics.params.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.libraries.common.analytics.EventType

@JvmName("dobCancelAction")
internal fun DobCancelAction(
    showDialog: MutableState<Boolean>,
    onEvent: (PCEvent) -> Unit,
) {
    showDialog.value = false
    onEvent(
        PCEvent(
            "tap_cancel",
            EventType.Tap,
            properties = AnalyticsEventBuilder().apply { bundle.putString("field_name", "date_of_birth") }.build()
        )
    )
}
