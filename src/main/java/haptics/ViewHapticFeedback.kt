/*
 * Maps two haptic feedback types onto the view's platform haptic constants: LongPress and
 * TextHandleMove trigger feedback, and every other type is silently ignored.
 */
package haptics

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticFeedback(private val view: View) : HapticFeedback {

    override fun performHaptic(feedback: HapticFeedbackType) {
        if (feedback == HapticFeedbackType.LongPress) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        } else if (feedback == HapticFeedbackType.TextHandleMove) {
            view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
        }
    }
}
