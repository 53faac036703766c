/*
 * Reduces a permission request's results to the answer for one permission.
 */
package app.permissions

class SinglePermissionResultHandler(
    private val permission: String,
    private val onResult: (Boolean) -> Unit,
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(results: Map<String, Boolean>) {
        onResult(results[permission] == true)
    }
}
