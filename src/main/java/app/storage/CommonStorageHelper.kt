package app.storage

/**
 * A dependency module without state, handed to the application component as built; it also
 * keeps, for the whole process, whether the server was reported down.
 */
class CommonStorageHelper {
    companion object {
        @JvmField
        var isServerDown: Boolean = false

        /** Set once the user taps the connection snackbar's action. */
        @JvmField
        var snackbarActionClicked: Boolean = false
    }
}
