/*
 * Gathers small callbacks for media, storage, crypto and task code into one class: it releases a
 * held resource, reads a single long from a cursor, supplies a format extractor, builds a chunked
 * HMAC from a key, signals a transition end, tests a centre point against bounds, restores a u_2
 * from a Bundle and hands a task to Transaction.b. With no fields, each method depends only on its
 * arguments.
 */
package app.bridge;

import android.database.Cursor;
import android.os.Bundle;

import androidx.media3.common.d_2;
import androidx.media3.common.g_2;
import androidx.media3.common.u_2;
import androidx.media3.exoplayer.source.p_2;

import analytics.PlaybackListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.PrimitiveConstructor;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;
import com.google.firebase.firestore.core.Transaction;

import diagnostics.Logs;
import extractor.Extractor;
import extractor.ExtractorFactory;
import formats.FormatExtractor;
import geometry.Bounds;
import listeners.Consumer;
import listeners.ListenerSet;
import store.EventStore;
import transition.Transition;
import transport.Encoding;

import java.security.GeneralSecurityException;

/** @noinspection unchecked, unused */
public final class MediaCallbacks
        implements Callback, d_2.a_2, ListenerSet.CompletionEvent,
        Consumer, Transition.Notification, EventStore.Function, TextInputLayout.e_2,
        PrimitiveConstructor.PrimitiveConstructionFunction, Continuation, OnFailureListener,
        ExtractorFactory, ListenerSet.Event {

    public MediaCallbacks(final PlaybackListener.EventInfo arg, final long value) {}

    public MediaCallbacks(final int kind) {}

    @Override
    public void accept(Object obj) {
        ((p_2.b_2) obj).b.release();
    }

    @Override
    public Object apply(Object input) {
        // Yields the first column of the next row as a Long, or null when no row remains, as with
        // an empty result.
        Cursor cursor = (Cursor) input;
        final Encoding encoding =
                EventStore.ENCODING;
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public void complete(Object obj, g_2 flags) {
        PlaybackListener listener = (PlaybackListener) obj;
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call builds a new array and a new extractor.
        return new Extractor[] {new FormatExtractor()};
    }

    @Override
    public Object constructPrimitive(Key key) throws GeneralSecurityException {
        // Any Key other than an HmacKey fails with ClassCastException.
        return new ChunkedHmacImpl((HmacKey) key);
    }

    @Override
    public void dispatch(Transition.Listener listener, Transition transition, boolean isReverse) {
        listener.onEnd();
    }

    @Override
    public boolean isWithin(Bounds displayCutout, Bounds displayCutout2) {
        // Tests only the centre of the first bounds, which is looser than the edge checks of
        // CallbackAdapter.isWithin.
        return displayCutout2.contains(displayCutout.center());
    }

    @Override
    public d_2 f(Bundle bundle) {
        u_2 defaultValue = u_2.B;
        // The builder reads its values from the bundle.
        u_2.a_2 builder = new u_2.a_2(bundle);
        return new u_2(builder);
    }

    /**
     * getClass only makes a null listener throw NullPointerException.
     */
    @Override
    public void invoke(Object obj) {
        ((PlaybackListener) obj).getClass();
    }

    @Override
    public void onFailure(Exception exc) {
        int i = Logs.level;
        exc.getMessage();
    }

    @Override
    public Object then(Task task) {
        return Transaction.b(task);
    }
}
