/*
 * Receives fused location results. When a geocoder is available, it unregisters itself and passes
 * the latest location to locationResult through i, wrapped as a SUCCESS Resource with code 200.
 * Without a geocoder it shows a long toast, unregisters itself and posts an ERROR Resource with
 * code 500.
 */
package app.permissions

import android.location.Geocoder
import android.location.Location
import android.widget.Toast
import app.resource.ApiCallStatus
import app.resource.Resource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import java.util.Objects

class LocationUpdateCallback(
    val locationFetcher: LocationFetcher,
    val locationClient: FusedLocationProviderClient,
    val locationResult: androidx.lifecycle.MutableLiveData<Resource<Location?>>
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation
        if (!Geocoder.isPresent()) {
            Toast.makeText(
                locationFetcher.context,
                2132018943,
                1
            ).show()
            locationClient.removeLocationUpdates(this)
            locationResult.postValue(Resource(ApiCallStatus.ERROR, null, null, 500))
        } else {
            locationClient.removeLocationUpdates(this)
            Objects.toString(location)
            val res_3 = Resource(ApiCallStatus.SUCCESS, location, null, 200)
            locationResult.postValue(res_3)
        }
    }
}
