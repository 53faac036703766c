/*
 * Holds the user's own profile as Compose state, plus a stream of profile events.
 */
package lokal.feature.matrimony.feed.profile

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import app.analytics.events.ProfileMenuEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile

class ProfileViewModel : ViewModel() {

    /**
     * neverEqualPolicy makes every assignment notify readers, even an equal profile.
     */
    val profileState = mutableStateOf<MatrimonySelfProfile?>(null, neverEqualPolicy())

    /**
     * One extra buffer slot lets a non-suspending tryEmit succeed while a collector is still busy.
     */
    val profileEvents = MutableSharedFlow<ProfileMenuEvent>(extraBufferCapacity = 1)
    val profileEventsChannel get() = profileEvents
}
