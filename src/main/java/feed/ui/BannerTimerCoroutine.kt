/*
 * Counts pagerState down from its current value in milliseconds. It writes the remaining time on
 * each one-second tick and 0 when finished. A starting value of zero or less starts no timer.
 */
package feed.ui

import android.os.CountDownTimer
import androidx.compose.runtime.MutableLongState

private fun BannerTimerCoroutine(pagerState: MutableLongState) {

    if (pagerState.longValue > 0) {
        val timer = object : CountDownTimer(pagerState.longValue, 1000) {
            override fun onFinish() {
                pagerState.longValue = 0
            }

            override fun onTick(millisUntilFinished: Long) {
                pagerState.longValue = millisUntilFinished
            }

        }
        timer.start()
    }
}
