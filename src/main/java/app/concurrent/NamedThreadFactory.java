/*
 * Decorates another ThreadFactory: each thread comes from the delegate and is then optionally
 * renamed from a format and a shared counter, and optionally given a fixed daemon status.
 */
package app.concurrent;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    /**
     * Format for the thread names, filled with the counter value. If null, the
     * delegate's names are kept.
     */
    public final String nameFormat;

    /**
     * Counter used in the thread names.
     */
    public final AtomicLong threadCounter;

    /**
     * Whether the threads should be daemon threads. If null, leaves the
     * daemon status as set by the delegate.
     */
    public final Boolean daemon;

    public NamedThreadFactory(ThreadFactory delegate,
                       String nameFormat,
                       AtomicLong threadCounter,
                       Boolean daemon) {
        this.delegate = delegate;
        this.nameFormat = nameFormat;
        this.threadCounter = threadCounter;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        final Thread thread = delegate.newThread(r);
        Objects.requireNonNull(thread);

        if (nameFormat != null) {
            // Locale.ROOT keeps the digits the same whatever the device locale is. Example: format
            // "worker-%d" with the counter at 3 gives "worker-3" and leaves the counter at 4.
            // Factories sharing one AtomicLong never produce the same number. The counter must be
            // non-null only when a format is set.
            thread.setName(String.format(Locale.ROOT,
                    nameFormat,
                    Objects.requireNonNull(threadCounter).getAndIncrement()));
        }
        if (daemon != null) {
            thread.setDaemon(daemon);
        }
        return thread;
    }
}
