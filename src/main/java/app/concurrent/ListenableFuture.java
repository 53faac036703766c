/*
 * A Future that also accepts listeners, each run on an executor the caller picks.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    /**
     * Registers a listener to be run on the given executor.
     *
     * @param executor the executor to run the listener in
     */
    void addListener(Runnable listener, Executor executor);
}
