/*
 * Uses its AtomicReference value as the disposed flag: null means disposed, so an instance built
 * with null starts out disposed and dispose does nothing.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link Disposable} that holds a value and, on the first dispose, clears it
 * and runs it.
 */
public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    public ReferenceDisposable(T val) {
        super(val);
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet lets exactly one of several racing callers receive the non-null value, so
            // it is run at most once.
            T value = getAndSet(null);
            if (value != null) {
                ((Runnable) value).run();
            }
        }
    }
}
