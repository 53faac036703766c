/*
 * Counts down the seconds between two notification prompts, telling its listener when the count
 * starts and when it runs out. A cancelled count does not report its end.
 */
package app.permissions

import android.os.CountDownTimer

class CountdownTimer(seconds: Int, private val listener: Listener) {
    interface Listener {
        fun onStart()
        fun onFinish()
    }

    var millisInFuture: Long = seconds * 1000L
    var countdownInterval: Long = 1000L
    var cancelled = false
    private var timer: CountDownTimer? = null

    fun reset(millisInFuture: Long, countdownInterval: Long) {
        this.millisInFuture = millisInFuture
        this.countdownInterval = countdownInterval
    }

    fun start() {
        timer?.cancel()
        cancelled = false
        timer = object : CountDownTimer(millisInFuture, countdownInterval) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                if (!cancelled) listener.onFinish()
            }
        }.start()
        listener.onStart()
    }

    fun cancel() {
        cancelled = true
        timer?.cancel()
    }
}
