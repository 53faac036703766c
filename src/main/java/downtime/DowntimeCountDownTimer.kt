/*
 * Counts down in one-second ticks for a DowntimeDialogFragment and rewrites its message on each
 * tick, inserting the remaining time into the server message body in colour. When the count ends
 * it cancels the dialog's timer and asks the dialog's view model to refresh the downtime status.
 */
package downtime

import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.time.Duration
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import logging.Logger
import lokal.libraries.common.R

class DowntimeCountDownTimer(millisInFuture: Long, private val dialog: DowntimeDialogFragment,
                             private val data: ServerDowntimeData) :
    CountDownTimer(millisInFuture, 1000L) {
    override fun onFinish() {
        dialog.apply {
            cancelCountDown()
            downtimeViewModel.refreshStatus()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        dialog.apply {
            val viewBinding = binding!!
            var body = data.message.body ?: ""
            // Splits the remaining time into clock fields for the downtime_timer format; for
            // example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
            val timeLeft = Duration.ofMillis(millisUntilFinished)
                .run {
                    String.format(
                        getString(R.string.downtime_timer),
                        toHours() % 24,
                        toMinutes() % 60,
                        toMillis() / 1000 % 60
                    )
                }.apply {
                    Logger.d("Duration (hours min seconds)%s", this)
                }

            // Replaces each "%s" of the message with its argument and colours the inserted text
            val args = arrayOf<CharSequence?>(timeLeft)
            val builder = SpannableStringBuilder()
            // The body must hold exactly one %s for the single argument; with zero or several, the
            // error is logged and the message view gets empty text.
            if (args.size != body.split("%s").size - 1) {
                Logger.e("formatSpannable cannot format '$body' with ${args.size} arguments")
            } else if (!body.contains("%s")) {
                builder.append(body)
            } else {
                var index = 0
                while (body.contains("%s")) {
                    builder.append(body.substring(0, body.indexOf("%s")))
                    builder.append(args[index] ?: "")
                    // The span starts at the placeholder's offset in the remaining body, which
                    // equals the builder's position for the first placeholder.
                    builder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#129bff")),
                        body.indexOf("%s"),
                        body.indexOf("%s") + args[index]?.length!!,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    body = body.substring(body.indexOf("%s") + 2)
                    index++
                }
                if (body.isNotEmpty()) {
                    builder.append(body)
                }
            }
            viewBinding.messageView.text = builder
        }
    }
}
