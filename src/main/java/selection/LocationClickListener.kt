/*
 * Handles a tap on the current-location button. It logs a tap event tagged with the field name,
 * then sets the holder's locationRequest, which starts a location fetch unless one is already
 * loading.
 */
package selection

import android.view.View
import form.fields.LocationItem
import app.analytics.params.AnalyticsEventBuilder

class LocationClickListener(
    private val holder: LocationFieldViewHolder,
    private val data: LocationItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.run {
            formHelper.trackFormTapInteraction(
                "fetch_current_location",
                AnalyticsEventBuilder().apply {
                    putIfNotEmpty("field_name", data.dataModel.fieldName)
                }
            )
            locationRequest.value = Unit
        }
    }

}
