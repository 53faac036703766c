/*
 * Counts down in one-second ticks, writing the remaining milliseconds into a Compose state so
 * observing UI recomposes; when it finishes, it sets the state to zero.
 */
package app.deletion.ui

import android.os.CountDownTimer
import androidx.compose.runtime.MutableLongState

class TimerCountDown(
    private val countdownState: MutableLongState,
    millis: Long
) : CountDownTimer(millis, 1000) {
    override fun onFinish() {
        countdownState.longValue = 0L
    }
    override fun onTick(millisUntilFinished: Long) {
        countdownState.longValue = millisUntilFinished
    }
}
