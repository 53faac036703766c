/*
 * Click callbacks merged into one class, chosen by kind. Kind 3 is the permission rationale
 * snackbar's action: it requests the permissions still missing.
 */
package app.listeners

import android.view.View
import app.permissions.ImageListHolder

class DispatchingClickListener(
    private val kind: Int,
    private val holder: ImageListHolder,
    private val permissions: List<String>,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> holder.permissionsLauncher.launch(permissions.toTypedArray())
        }
    }
}
