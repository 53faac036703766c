package app.dialog

import android.view.View
import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import app.blocker.FeedBlockerBottomSheet
import navigation.ProfileNavigator

/**
 * Click listener whose type picks the branch; its arguments are cast to what that branch expects.
 * Type 3 is the camera button of the feed blocker sheet: the photo upload tap is logged with the
 * camera as source and the photo screen opens on the camera.
 */
class DialogActionListener(
    private val type: Int,
    private val params: Any,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            3 -> {
                val eventParams = params as AnalyticsEventBuilder
                val sheet = target as FeedBlockerBottomSheet
                eventParams.setSource("camera")
                AnalyticsEventLogger.logEvent("tap_upload_photo", "feed_blocker_bottomsheet", eventParams.bundle)
                ProfileNavigator.openPhotoPicker(sheet.context, 2, sheet.photoPickerCallback)
            }
        }
    }
}
