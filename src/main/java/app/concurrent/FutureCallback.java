package app.concurrent;

/**
 * A callback for accepting the result of a {@link ListenableFuture} computation.
 */
public interface FutureCallback<V> {
    /**
     * Called when the computation completes successfully.
     */
    void onSuccess(V result);

    /**
     * Called when the computation fails.
     */
    void onFailure(Throwable t);
}
