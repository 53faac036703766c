/*
 * Reads the value of a future that has already completed without giving up on interrupts, and
 * routes a future's outcome to a FutureCallback. getUninterruptibly requires a done future,
 * retries get() whenever the thread is interrupted and restores the interrupt flag before it
 * returns or throws. CallbackListener is a Runnable that, when run, first tries the failure fast
 * path through FailureAccess if the future offers it, otherwise reads the value through
 * getUninterruptibly, and calls exactly one of onSuccess or onFailure.
 */
package app.concurrent;

import app.base.NodeWriter;
import app.futures.ContentCallback;
import app.internal.FailureAccess;
import app.objects.StringHelpers;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Static utility methods pertaining to the {@link ListenableFuture} interface.
 */
@SuppressWarnings({"unchecked", "unused"})
public final class Futures extends ContentCallback {

    /**
     * Invokes {@code future.}{@link Future#get() get()} uninterruptibly.
     *
     * @throws ExecutionException if the computation threw an exception
     * @throws CancellationException if the computation was cancelled
     */
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        // The future must already be done, so get() returns without waiting; the loop below is
        // there only to retry after an interrupt.
        NodeWriter.checkState(future.isDone(), "Future was expected to be done: %s", future);
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // The interrupt is held back for now and get() is retried; the finally block
                    // sets the flag again once a result or exception leaves the method.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static final class CallbackListener<V> implements Runnable {
        public final Future<V> future;

        public final FutureCallback<? super V> callback;

        public CallbackListener(ListenableFuture future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public final void run() {
            final Future<V> localFuture = future;
            if (localFuture instanceof FailureAccess) {
                // A non-null failure goes straight to the callback without calling get(); null
                // means no failure is recorded, so the value path below runs.
                Throwable t = ((FailureAccess) localFuture).tryGetFailure();
                if (t != null) {
                    callback.onFailure(t);
                    return;
                }
            }
            final V result;
            try {
                result = getUninterruptibly(localFuture);
            } catch (ExecutionException e) {
                // Unwrapped so the callback sees the computation's own exception rather than the
                // ExecutionException around it.
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                // Covers a CancellationException from a cancelled future and anything else get()
                // throws unchecked.
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(result);
        }

        @Override
        public final String toString() {
            StringHelpers.Helper helper = StringHelpers.of(this);
            // Append the callback as an unnamed value
            StringHelpers.Helper.Holder holder = new StringHelpers.Helper.Holder();
            // Links the holder after the current tail, so the callback appears as a value with no
            // name at the end of the output.
            helper.tail.next = holder;
            helper.tail = holder;
            holder.value = callback;
            return helper.toString();
        }
    }
}
