/*
 * Reduces a permission result map to whether any location permission was granted, and forwards
 * that Boolean to the LocationSettingsChecker.
 */
package app.permissions

internal class PermissionGrantedHandler(callback: LocationSettingsChecker) : (Map<String, Boolean>) -> Unit {
    val callback: (Boolean) -> Unit = callback
    override fun invoke(permissionsMap: Map<String, Boolean>) {
        val locationPermissions = ImageListHolder.locationPermissions
        var anyGranted = false
        for (key in locationPermissions) {
            // A permission missing from the map counts as denied.
            if (permissionsMap.getOrDefault(key, false)) {
                anyGranted = true
                break
            }
        }
        this.callback(anyGranted)
    }

}
