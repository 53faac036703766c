package app.tasks

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Success callback of the location settings check: hands the response on to the action, which
 * then starts the location updates. The id tells the callbacks of this class apart.
 */
class LocationSettingsSuccessListener(
    val id: Int,
    private val action: (LocationSettingsResponse) -> Unit,
) : OnSuccessListener<LocationSettingsResponse> {
    override fun onSuccess(response: LocationSettingsResponse) {
        action(response)
    }
}
