/*
 * Reduces a result map to one answer for permissionName; a missing key counts as denied, so the
 * callback always receives a boolean.
 */
package app.permissions

class SinglePermissionCallback(
    private val permissionName: String,
    private val onPermissionGranted: (granted: Boolean) -> Unit
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissionsMap: Map<String, Boolean>) {
        val isGranted =
            permissionsMap.getOrDefault(permissionName, false)
        onPermissionGranted(isGranted)
    }
}
