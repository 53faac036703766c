package app.rx2;

import app.queue.OfferQueue;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An abstract queue base which doesn't allow {@code offer} operations.
 *
 * @param <T> the value element type
 */
public abstract class AbstractNoOfferQueue<T> extends AtomicInteger implements OfferQueue<T> {
    private static final long serialVersionUID = -6671519529404341862L;

    /**
     * Final and always throwing, so no subclass can make offer accept elements.
     */
    @Override
    public final boolean offer(T e) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
