package get.lokal.matrimony.ui.activity

import app.AppInstance
import com.google.firebase.FirebaseApp

/**
 * Start-up work of a launch without a session: Firebase must be set up before the first
 * remote-config fetch.
 */
object AppInitializer {
    @JvmStatic
    fun initialize() {
        val application = AppInstance.application ?: return
        if (FirebaseApp.getApps(application).isEmpty()) {
            FirebaseApp.initializeApp(application)
        }
    }
}
