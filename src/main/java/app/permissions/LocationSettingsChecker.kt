/*
 * Turns the user's permission answer into Resource updates on the callback and, when permission is
 * granted, checks the device location settings. On success the same request goes to
 * LocationUpdateRequester; on failure control passes to LocationSettingsFailureListener with the
 * callback and manager.
 */
package app.permissions

import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.location.LocationSettingsFailureListener
import app.resource.ApiCallStatus
import app.resource.Resource
import app.tasks.LocationSettingsSuccessListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/** Delegate invoked with the user's location permission decision; checks location settings when granted. */
internal class LocationSettingsChecker(
    private val callback: MutableLiveData<Resource<Location?>>,
    private val locationManager: LocationFetcher
) : (Boolean) -> Unit {

    override fun invoke(userAcceptedLocationRequest: Boolean) {
        when (userAcceptedLocationRequest) {
            // A refusal ends here with a single ERROR Resource carrying code 500. No settings
            // check or update request follows.
            false -> callback.postValue(
                Resource(ApiCallStatus.ERROR, null, "user has not granted permission", 500)
            )
            true -> {
                // LOADING is posted before the asynchronous settings check starts, so observers
                // see it before either listener below can run.
                callback.postValue(
                    Resource(ApiCallStatus.LOADING, null, null, 200)
                )

                // Asks for updates every 10 s, never faster than every 5 s, at high accuracy. This
                // same object is checked here and later passed to LocationUpdateRequester, so the
                // settings verified match the updates requested.
                val locationRequest = LocationRequest.create().apply {
                    interval = 10000
                    fastestInterval = 5000
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
                val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                val context = locationManager.context
                val client = LocationServices.getSettingsClient(context)
                val task = client.checkLocationSettings(builder.build())
                val requester = LocationUpdateRequester(locationManager, locationRequest, callback)
                task.addOnSuccessListener(context, LocationSettingsSuccessListener(1, requester))
                task.addOnFailureListener(context, LocationSettingsFailureListener(3, callback, locationManager))
            }
        }
    }
}
