package lokal.libraries.common.analytics

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Type Definition for UI Interactions / Events
 * 
 * This sealed class defines the different types of analytics events that can be tracked.
 */
@Keep
sealed class EventType : Parcelable {

    // When the element is visible on the screen
    @Parcelize
    data object Impression : EventType()

    // When a screen is opened
    @Parcelize
    data object ScreenView : EventType()

    // When the element is clicked
    @Parcelize
    data object Tap : EventType()
}
