/*
 * Counts ticks every 100 ms on a Handler: each posted runnable, while running is true, increments
 * elapsedTicks and posts the next one, so clearing running ends the chain.
 */
package lokal.libraries.common.utils;

import android.os.Handler;

public final class DelayedCounter {

    public long elapsedTicks;
    public boolean running;
    public Handler handler;

    public final void scheduleTick() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    elapsedTicks++;
                    scheduleTick();
                }
            }
        };

        // Created lazily on the Looper of the thread making the first call.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(runnable, 100);
    }
}
