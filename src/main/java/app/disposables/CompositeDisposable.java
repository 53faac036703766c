/*
 * Holds Disposables in an open-addressing ObjectHashSet guarded by this object's monitor. The
 * volatile disposed flag is read outside the lock as a fast path and read again inside it. add
 * creates the set lazily and, once the container is disposed, disposes the argument instead of
 * storing it. contains deletes a found entry from the set, and remove disposes what contains
 * deleted. dispose detaches the whole set under the lock and then disposes every entry outside it.
 */
package app.disposables;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import app.util.Preconditions;

import app.collect.ExceptionHelper;
import app.collect.ObjectHashSet;
import app.disposable.DisposableContainer;
import app.log.ActionUtils;

@SuppressWarnings("UnusedReturnValue")
public final class CompositeDisposable implements Disposable, DisposableContainer {

    public volatile boolean disposed;
    public ObjectHashSet<Disposable> disposables;

    public static void disposeAll(ObjectHashSet set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        // Walks the raw table; empty slots hold null and fail the instanceof check, so only stored
        // entries are disposed.
        Object[] array = set.table;

        for (Object o : array) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    // Each failure is passed to ActionUtils.rethrowFatal first; whatever it does
                    // not throw is collected, so the remaining entries are still disposed.
                    ActionUtils.rethrowFatal(ex);

                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // A single failure is rethrown through wrapOrThrow; two or more are bundled into one
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final boolean remove(Disposable d) {
        // contains has already deleted the entry when it returns true, so the disposable is out of
        // the set before it is disposed here.
        if (contains(d)) {
            d.dispose();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a new Disposable to this Disposables container or disposes it
     * if the current Disposables has been disposed.
     *
     * @param disposable the Disposable to add, not null
     * @return true if the operation was successful, false otherwise
     */
    @Override
    public final boolean add(Disposable disposable) {
        Preconditions.checkNotNull(disposable, "disposable is null");
        if (!disposed) {
            synchronized (this) {
                // Checked again under the lock because dispose may have run between the unlocked
                // read and taking the monitor.
                if (!disposed) {
                    ObjectHashSet<Disposable> set = disposables;

                    if (set == null) {
                        set = new ObjectHashSet<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is disposed; the argument is disposed right away rather
        // than kept, and false is returned.
        disposable.dispose();
        return false;
    }

    /**
     * Removes the Disposable from this container without disposing it.
     *
     * @return true if it was found and removed
     */
    @Override
    public final boolean contains(Disposable disposable) {
        Preconditions.checkNotNull(disposable, "disposables is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            ObjectHashSet set = disposables;
            if (set == null) {
                return false;
            }

            Object[] a = set.table;
            int mask = set.mask;
            // The probe must compute the slot the same way the set did when it stored the entry,
            // or a present entry would be missed. XOR-ing in the upper 16 bits lets them affect
            // the slot even when a small mask, such as 15, keeps only the low 4 bits.
            int h = disposable.hashCode() * 0x9e3779b9;
            int index = (h ^ (h >>> 16)) & mask;
            Object k = a[index];

            // An empty first slot ends the search, because linear probing never leaves a gap
            // before an entry that was stored.
            if (k == null) {
                return false;
            }
            if (k.equals(disposable)) {
                set.backShiftRemove(index, mask, a);

                return true;
            }

            // Linear probing until the entry or an empty slot is found
            for (; ; ) {
                // The mask wraps the index, so with mask 15 the probe goes from slot 15 back to
                // slot 0.
                index = (index + 1) & mask;
                k = a[index];
                if (k == null) {
                    return false;
                }
                if (k.equals(disposable)) {
                    set.backShiftRemove(index, mask, a);

                    return true;
                }
            }
        }
    }

    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        ObjectHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Once the flag is set and the set is detached, add disposes its argument and contains
            // returns false. disposeAll runs after the lock is released, so entry callbacks never
            // run while the monitor is held.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

}
