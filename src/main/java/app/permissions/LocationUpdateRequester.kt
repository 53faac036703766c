/*
 * Runs after a successful location settings check and starts fused location updates on the main
 * looper. It wraps the client and the caller's callback in a LocationUpdateCallback. The settings
 * response passed in is not inspected.
 */
package app.permissions

import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.resource.Resource
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse

/** Delegate that registers for location updates only if one of the listed location permissions is granted. */
internal class LocationUpdateRequester(
    private val locationManager: LocationFetcher,
    private val request: LocationRequest,
    private val callback: MutableLiveData<Resource<Location?>>
) : (LocationSettingsResponse) -> Unit {

    override fun invoke(value: LocationSettingsResponse) {
        // Each pass checks the listed permission
        ImageListHolder.locationPermissions.forEach { permission ->
            val hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(
                locationManager.context,
                permission
            ).run { this == PackageManager.PERMISSION_GRANTED }

            if (hasPermission) {
                val client = LocationServices.getFusedLocationProviderClient(locationManager.context)
                val locationCallback = LocationUpdateCallback(locationManager, client, callback)
                client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
                // Leaving invoke here means at most one update registration is made per call, even
                // when several entries are listed.
                return  // Return immediately after starting location updates
            }
        }
    }
}
