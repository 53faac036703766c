/*
 * RecyclerView layout manager that holds an anchor state and a parcelable container for saving and
 * restoring its position. Saving copies the current anchor into the container. Restoring adopts
 * the container and the anchor read from it, and any exception during restore is recorded with
 * FirebaseCrashlytics rather than passed on. Several callbacks log through ChipsUtils.trace and
 * pass a position to throwUnsupported.
 */
package lokal.libraries.common.ui.widgets.chiplayout;

import chips.ChipsUtils;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

import lokal.libraries.common.ui.widgets.chiplayout.anchor.AnchorViewState;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Anchor shared between t0 and s0; s0 replaces it with the one held by the restored container.
     */
    public AnchorViewState anchorState;
    /**
     * Container last restored in s0. t0 writes the current anchor into it, so it must be set
     * before t0 runs.
     */
    public ParcelableContainer parcelableState;

    public static void throwUnsupported(int i) {
        ChipsUtils.instance.getClass();
        throw null;
    }

    @Override
    public final void B(RecyclerView.Recycler recycler) {
        throw null;
    }

    @Override
    public final int F0(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        throw null;
    }

    @Override
    public final int D0(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        throw null;
    }

    @Override
    public final void I0(int i, int i2) {
        throw null;
    }

    @Override
    public final int R() {
        super.R();
        throw null;
    }

    @Override
    public final int A(RecyclerView.State state) {
        throw null;
    }

    @Override
    public final void E0(int i) {
        super.R();
        throw null;
    }

    @Override
    public final boolean q() {
        throw null;
    }

    @Override
    public final boolean p() {
        throw null;
    }

    @Override
    public final int w(RecyclerView.State state) {
        throw null;
    }

    @Override
    public final void c0(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // w0 is reached only when both the old and the new adapter are null.
        if (oldAdapter != null) {
            throw null;
        } else if (newAdapter != null) {
            throw null;
        } else {
            w0();
        }
    }

    @Override
    public final int v(RecyclerView.State state) {
        throw null;
    }

    @Override
    public final RecyclerView.LayoutParams D() {
        // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, so default children size to
        // their content in both directions.
        return new RecyclerView.LayoutParams(-2, -2);
    }

    @Override
    public final int z(RecyclerView.State state) {
        throw null;
    }

    @Override
    public final void k0(int i, int i2) {
        ChipsUtils.trace();
        throwUnsupported(i);
        throw null;
    }

    @Override
    public final void P0(RecyclerView recyclerView, int i) {
        super.R();
        throw null;
    }

    @Override
    public final void l0() {
        ChipsUtils.trace();
        throw null;
    }

    @Override
    public final void n0(int i, int i2) {
        ChipsUtils.trace();
        throwUnsupported(i);
        throw null;
    }

    @Override
    public final void o0(int i, int i2) {
        ChipsUtils.trace();
        throwUnsupported(i);
        throw null;
    }

    @Override
    public final void m0(int i, int i2) {
        Locale locale = Locale.US;
        ChipsUtils.trace();
        // Reports the lower of the two positions; for example, the pair 7 and 3 reports 3.
        throwUnsupported(Math.min(i, i2));
        throw null;
    }

    @Override
    public final Parcelable t0() {
        parcelableState.anchorState = anchorState;
        throw null;
    }

    @Override
    public final int x(RecyclerView.State state) {
        throw null;
    }

    @Override
    public final void s0(Parcelable state) {
        try {
            // A state of any other type throws ClassCastException here; the catch below records it
            // and returns without restoring.
            ParcelableContainer parcelContainer = (ParcelableContainer) state;
            parcelableState = parcelContainer;
            anchorState = parcelableState.anchorState;
            // A non-zero flags value takes the branch that reads the anchor position, so that
            // position must then be non-null.
            if (parcelableState.flags != 0) {
                anchorState.position.intValue();
                throw null;
            }
            // Otherwise the entry stored under key 0 of cacheItems is read.
            Parcelable cacheState = (Parcelable) parcelableState.cacheItems.get(0);
            throw null;
        } catch (Exception e) {
            // Catching Exception covers bad casts, a null container and a null anchor alike, so a
            // bad saved state is logged instead of propagating out of the restore call.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final int y(RecyclerView.State state) {
        throw null;
    }

    @Override
    public final void q0(RecyclerView.Recycler recycler, RecyclerView.State state) {
        throw null;
    }

    @Override
    public final void p0(RecyclerView recyclerView, int i, int i2) {
        // Delegates to o0 with the same two positions.
        o0(i, i2);
        throw null;
    }
}
