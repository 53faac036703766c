package app.location

import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.permissions.LocationFetcher
import app.resource.ApiCallStatus
import app.resource.Resource
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure callback of the location settings check: the location cannot be fetched, so an ERROR
 * Resource with the failure's message and code 500 is posted to the caller's holder. The id tells
 * the callbacks of this class apart.
 */
class LocationSettingsFailureListener(
    val id: Int,
    private val callback: MutableLiveData<Resource<Location?>>,
    val locationManager: LocationFetcher,
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback.postValue(Resource(ApiCallStatus.ERROR, null, e.message, 500))
    }
}
