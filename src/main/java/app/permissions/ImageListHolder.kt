/*
 * Checks which requested permissions an activity already holds, reports at once when the caller's
 * predicate is satisfied, and otherwise requests the missing ones directly or first shows a
 * rationale snackbar. Launcher results reach onPermissionsResult and then pendingResultCallback,
 * so only the latest request's callback hears back. requestStoragePermissions adds SDK-dependent
 * storage rules, and the companion builds the permission lists from the running SDK level.
 */
package app.permissions

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import lokal.libraries.common.R
import androidx.annotation.StringRes
import app.event.GalleryCache
import app.listeners.DispatchingClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import lokal.libraries.common.utils.SnackbarUtils

class ImageListHolder(
    val activity: ComponentActivity
) {

    /**
     * Every request that gets past the already-granted check replaces this, and nothing clears it,
     * so an overlapping second request takes over the first caller's result.
     */
    var pendingResultCallback: ((Map<String, Boolean>) -> Unit)? = null
    val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            { result -> onPermissionsResult(result) }
        )

    var onSettingsResult: ((ActivityResult) -> Unit)? = null
    val settingsLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            { result -> onSettingsResult(result) }
        )

    var rationaleDialog: Dialog? = null

    fun requestPermissions(
        permissions: Array<String>,
        @StringRes rationale: Int,
        useNavBarMargin: Boolean,
        allPermissionsGranted: (Map<String, Boolean>) -> Boolean,
        onPermissionsResult: (Map<String, Boolean>) -> Unit
    ) {
        val permissionResults = permissions.associateWith { permission ->
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
        }

        // The caller's predicate defines what counts as enough, so with only some permissions held
        // the callback can fire without any request.
        if (allPermissionsGranted(permissionResults)) {
            onPermissionsResult(permissionResults)
            return
        }

        val pendingPermissions = permissionResults
            .mapNotNull { (permission, granted) -> if (granted) null else permission }

        // Entries in result override the pre-check, so the caller sees every requested permission:
        // {READ_MEDIA_IMAGES: true, WRITE_EXTERNAL_STORAGE: false} merged with
        // {WRITE_EXTERNAL_STORAGE: true} gives both true.
        pendingResultCallback = { result ->
            onPermissionsResult(permissionResults + result)
        }

        // Without a rationale to show, request the pending permissions directly
        if (rationale == -1 || pendingPermissions.isEmpty() || pendingPermissions.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            // The answer arrives later through onPermissionsResult and pendingResultCallback.
            permissionsLauncher.launch(pendingPermissions.toTypedArray())
            return
        }

        // When a rationale dialog exists, the snackbar attaches to that dialog's window instead of
        // the activity's window behind it.
        val window = rationaleDialog?.window ?: activity.window
        val rootView = window.decorView
        val snackbar = Snackbar.make(
            rootView,
            rootView.resources.getText(rationale),
            BaseTransientBottomBar.LENGTH_INDEFINITE
        )
        // This path makes no request itself; the action's listener gets this holder and the
        // pending permissions.
        snackbar.setAction(snackbar.context.getText(2132018994), DispatchingClickListener(3, this, pendingPermissions))

        if (useNavBarMargin) {
            val rect = Rect().also(rootView::getWindowVisibleDisplayFrame)
            // The root height minus the visible frame's bottom is the hidden strip at the window's
            // bottom: a 2400 px root with a visible bottom of 2274 gives a 126 px margin.
            val snackbarBottomMargin = rootView.rootView.height - rect.bottom
            val totalMargin = when {
                // Over a bottom sheet, dimen_vertical_margin_16 in pixels is added on top of that
                // strip.
                rationaleDialog is BottomSheetDialog -> activity.run {
                    snackbarBottomMargin + resources.getDimensionPixelSize(R.dimen.dimen_vertical_margin_16)
                }

                else -> snackbarBottomMargin
            }

            SnackbarUtils.setBottomMargin(snackbar, totalMargin).show()
            return
        }

        snackbar.show()
    }

    fun requestStoragePermissions(
        useNavBarMargin: Boolean,
        requireAllPermissions: Boolean,
        onPermissionsResult: (granted: Boolean) -> Unit
    ) {
        // Decides whether the request can be skipped: below API 34, or with requireAllPermissions
        // true, every storage permission must be held; otherwise any one is enough.
        val allGranted: (Map<String, Boolean>) -> Boolean = { permissions ->
            when {
                SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || requireAllPermissions ->
                    permissions.values.all { it }

                else -> permissions.values.any { it }
            }
        }
        val onResult: (Map<String, Boolean>) -> Unit = { permissionResult ->
            val isGranted = if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                storagePermissions.any { permission -> permissionResult.getOrDefault(permission, false) }
            } else {
                storagePermissions.all { permission -> permissionResult.getOrDefault(permission, false) }
            }

            if (isGranted) {
                GalleryCache.instance.cursor = null
            }

            onPermissionsResult(isGranted)
        }

        // The -1 rationale skips the snackbar, so missing storage permissions are requested
        // directly.
        requestPermissions(
            storagePermissions,
            -1,
            useNavBarMargin,
            allGranted,
            onResult
        )
    }

    private fun onPermissionsResult(
        permissions: Map<String, Boolean>
    ) {
        pendingResultCallback?.invoke(permissions)
    }

    private fun onSettingsResult(
        result: ActivityResult
    ) {
        onSettingsResult?.invoke(result)
    }

    companion object {

        /**
         * API 34+ yields READ_MEDIA_VISUAL_USER_SELECTED and READ_MEDIA_IMAGES, API 33 only
         * READ_MEDIA_IMAGES, and lower levels READ_EXTERNAL_STORAGE.
         */
        val mediaPermissions: Array<String> = arrayOf(
            if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) "android.permission.READ_MEDIA_VISUAL_USER_SELECTED" else null,
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
        ).filterNotNull().toTypedArray()

        /**
         * WRITE_EXTERNAL_STORAGE is added only at API 29 and below, so API 28 asks for both read
         * and write.
         */
        val storagePermissions: Array<String> = arrayOf(
            *mediaPermissions,
            when {
                SDK_INT > Build.VERSION_CODES.Q -> null
                else -> "android.permission.WRITE_EXTERNAL_STORAGE"
            }
        ).filterNotNull().distinct().toTypedArray()

        init {
            // Contacts permission list; the result is not kept
            arrayOf(
                "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS",
                if (SDK_INT > Build.VERSION_CODES.Q) null else "android.permission.READ_EXTERNAL_STORAGE",
                if (SDK_INT <= Build.VERSION_CODES.Q) "android.permission.WRITE_EXTERNAL_STORAGE" else null
            ).filterNotNull().toTypedArray()
        }

        val locationPermissions: Array<String> = listOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        ).toTypedArray()
    }
}
