package get.lokal.matrimony.application

import android.content.pm.Signature
import android.os.Build
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import java.util.concurrent.atomic.AtomicBoolean
import app.permissions.NotificationPopupManager
import base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import sdkregistry.SdkInstanceRegistry

/**
 * The app's own Application as Robolectric starts it for every test (it picks a Test<name> class of
 * the manifest's application by name). Before the app's onCreate it does what a device does and
 * Robolectric does not: the manifest's init providers run (Firebase's, Facebook's and WorkManager's) and the
 * installed package carries a signing certificate, and the build is a release build (Robolectric's
 * test-keys would make the splash's rooted-device check end the process), with a runtime handler of
 * uncaught exceptions.
 */
open class TestMatrimonyApplication : MatrimonyApplication() {
    override fun onCreate() {
        // A device's runtime installs its own handler of uncaught exceptions before the app starts;
        // Crashlytics hands on to it (with none, it ends the process).
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("uncaught in $thread: $e"); e.printStackTrace() }
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        // Each test's app stands for a new process: Facebook's SDK is set up again for it.
        ReflectionHelpers.getStaticField<AtomicBoolean>(FacebookSdk::class.java, "sdkInitialized").set(false)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(this)
        // Each test's app stands for a new process: its WorkManager is made for this app, not an earlier one.
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        WorkManager.initialize(this, Configuration.Builder().build())
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).signatures = arrayOf(Signature("0a1b2c3d"))
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys")
        // Each test's app stands for a new process: the process-wide state of the app and of its
        // event bus (the earlier tests' screens stay subscribed to it) and CleverTap's instances (bound to
        // an earlier test's files) start afresh.
        ReflectionHelpers.setStaticField(EventBus::class.java, "defaultInstance", null)
        ReflectionHelpers.setStaticField(CleverTapAPI::class.java, "instances", null)
        ReflectionHelpers.setStaticField(CleverTapAPI::class.java, "defaultConfig", null)
        BaseActivity.splashLaunched = false
        // The marketing SDK's instances (stubs/moengage) start afresh too.
        SdkInstanceRegistry.clear()
        NotificationPopupManager.popupTimer?.cancel()
        NotificationPopupManager.popupTimer = null
        NotificationPopupManager.isTimerRunning = false
        NotificationPopupManager.popupShownCount = 0
        NotificationPopupManager.popupPending = false
        NotificationPopupManager.timerFinished = false
        super.onCreate()
    }
}
