/*
 * Posts a repeating one-second tick on a Handler and calls the listener on each tick, holding the
 * remaining minutes and seconds as plain fields. setRange picks the starting minutes and seconds
 * from a minute range. paused makes tick return without reposting, which stops the loop until tick
 * is called again.
 */
package app.common;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Timer for countdown works in range from minute:seconds , minute is variable so you can set it
 * in "setRange" method
 */
public final class CountdownTimer {
    /**
     * callback interface between CountdownTimer and classes that represent UI
     */
    public interface CountdownListener {
        void onFinished();

        /**
         * called each iteration
         */
        void onTick();
    }


    public final long tickSeconds = 1;

    public long endValue;

    public long startValue;
    public long minutesLeft;

    public long secondsLeft;

    public final java.util.Calendar calendar = java.util.Calendar.getInstance();
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the timer must be
     * built on a thread that has one.
     */
    public final Handler handler = new Handler();
    public final CountdownListener listener;
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
    public final Runnable tickRunnable = this::tick;
    public boolean paused;

    public CountdownTimer(long numberOfMinutes, CountdownListener listener) {
        // Zero or negative minutes throw, so a timer never starts at 0:00.
        if (numberOfMinutes <= 0)
            throw new IllegalStateException(CountdownTimer.class.getSimpleName()
                    + " can't work in state 0:00");

        this.listener = listener;

        // Tracing setRange(0, 5): minutesLeft is 0, the first branch is skipped because start is
        // 0, and 5 lies in 1..59, so secondsLeft is 5. With 90, secondsLeft becomes 59.
        setRange(0, numberOfMinutes);
    }

    /**
     * executes each next iteration
     */
    public void tick() {
        // A paused tick posts nothing, so no further ticks happen until something calls tick
        // again.
        if (paused) {
            return;
        }

        {
            // Only the minute and second fields of the calendar change; its other fields keep the
            // time it was created.
            calendar.set(java.util.Calendar.MINUTE, (int) minutesLeft);
            calendar.set(java.util.Calendar.SECOND, (int) secondsLeft);
            {
                // set calendar date in formatted way
                timeFormat.format(calendar.getTime());
                listener.onTick();
            }
        }

        if (minutesLeft == 0L && secondsLeft == 0L) {
            listener.onFinished();
            return;
        }
        if (secondsLeft == 0L) {
            minutesLeft--;
            secondsLeft = 59L;
        } else {
            secondsLeft--;
        }

        long tickTime = TimeUnit.SECONDS.toMillis(tickSeconds);
        handler.postDelayed(tickRunnable, tickTime);
    }

    public void setRange(long minutesStart, long minutesEnd) {
        startValue = minutesStart;
        endValue = minutesEnd;
        minutesLeft = minutesStart;

        // A positive start with a non-positive end gives 0 seconds, for example setRange(3, 0)
        // leaves 3 minutes and 0 seconds.
        if (minutesStart > 0L && minutesEnd <= 0L) {
            secondsLeft = 0L;
            return;
        }
        if (minutesEnd > 0L && minutesEnd <= 59L) {
            secondsLeft = minutesEnd;
            return;
        }
        secondsLeft = 59L;
    }
}
