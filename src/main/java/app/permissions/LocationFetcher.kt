/*
 * Starts a location request. It creates the result holder and asks for location permissions with
 * ANY_GRANTED, then routes the outcome through PermissionGrantedHandler into a
 * LocationSettingsChecker that shares that holder.
 */
package app.permissions

import android.location.Location
import app.resource.Resource
import androidx.activity.ComponentActivity

class LocationFetcher(
    val context: ComponentActivity,
    val permissionHelper: ImageListHolder
) {
    fun requestLocation(): androidx.lifecycle.MutableLiveData<Resource<Location?>> {
        val res_3 = androidx.lifecycle.MutableLiveData<Resource<Location?>>()
        val lsc = LocationSettingsChecker(res_3, this)
        val imageListHolder = permissionHelper
        var callback: (Map<String, Boolean>) -> Unit = PermissionGrantedHandler(lsc)
        imageListHolder.requestPermissions(ImageListHolder.locationPermissions, 2132018426, true, AnyGrantedPredicate.ANY_GRANTED, callback)
        // The holder is returned before any permission result arrives.
        return res_3
    }
}
