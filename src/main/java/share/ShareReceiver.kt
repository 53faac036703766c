package share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.analytics.AnalyticsEventLogger

/**
 * Told by the share chooser which app the user picked, and logs it.
 */
class ShareReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val chosen: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        }
        val params = Bundle().apply { putString("share_app", chosen?.packageName) }
        AnalyticsEventLogger.logEvent("share_app_selected", "share", null, null, params)
    }

    companion object {
        /** Request code of the chooser's broadcast. */
        const val code = 0
    }
}
