package screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.feed.home.HomeFeedScaffold
import host.ProfileSelect

/**
 * Sets the home screen's content: a progress wheel while its own profile is missing, the home
 * tabs (top bar, tab host and bottom navigation) once it has loaded.
 */
object HostActivityUtils {
    @JvmStatic
    fun setContent(activity: ComponentActivity, state: ProfileSelect) {
        activity.setContent {
            when (state) {
                ProfileSelect.MISSING -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                ProfileSelect.LOADED -> HomeFeedScaffold.renderScaffold()
            }
        }
    }
}
