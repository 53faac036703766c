package callbacks

import app.payload.Envelope
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity

/**
 * A tap on one of the own profile's photos: posts the full-screen image action on the screen's
 * click stream, where the screen's click observer tracks it and opens the photo viewer.
 */
class PhotoClickCallback(private val activity: MatrimonySelfProfileDetailActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        activity.clickViewModel?.clickEvent?.value = Envelope(position, "action_open_full_screen_image")
    }
}
