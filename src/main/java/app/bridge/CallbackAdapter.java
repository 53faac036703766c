/*
 * Packs unrelated single-method callbacks into one class: it supplies an extractor constructor by
 * reflection, records throwables with Crashlytics, runs an event-store query, filters frame ids,
 * tests bounds containment, decodes objects from Bundles and signals a transition start. The kind
 * fixed at construction is its only state. Only apply and f read it, and each chooses between two
 * branches on it.
 */
package app.bridge;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.media3.common.d_2;
import androidx.media3.common.l_2;
import androidx.media3.common.o_2;
import androidx.media3.common.s_2;
import androidx.media3.common.t_2;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import events.Dispatcher;
import extractor.DefaultExtractors;
import extractor.Extractor;
import functions.Lambdas;
import geometry.Bounds;
import loading.Loader;
import metadata.TagDecoder;
import nodes.NodeWriter;
import primitives.IntArrays;
import store.EventStore;
import transition.Transition;
import transport.Encoding;
import transport.Sink;
import workers.Completion;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

/** @noinspection unchecked, unused */
public final class CallbackAdapter
    implements Callback,
        Loader.Callback,
        Dispatcher.Listener,
        d_2.a_2,
        DefaultExtractors.Extensions.ConstructorSupplier,
        TagDecoder.FramePredicate,
        Transition.Notification,
        Sink,
        EventStore.Function,
        Completion {

    /**
     * A value of 9 makes apply throw and 3 makes f build an l_2; any other value takes the default
     * branches.
     */
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int[] order = DefaultExtractors.order;
        // The class is resolved at run time, so ClassNotFoundException propagates if it is absent;
        // asSubclass rejects a class that is not an Extractor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(Extractor.class)
                .getConstructor();
    }

    @Override
    public void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            // Wraps the given cause in a timeout SynchronizationException; this branch never
            // returns.
            case 9:
                Throwable th = (Throwable) obj;
                final Encoding encoding =
                        EventStore.ENCODING;
                throw new SynchronizationException(
                        "Timed out while trying to open db.",
                        th);
            default:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                final Encoding storeEncoding =
                        EventStore.ENCODING;
                // DISTINCT lists each context that has at least one event once, however many
                // events it has; the cursor then goes to EventStore.withCursor with a Lambdas(6)
                // mapper.
                return (List)
                        EventStore.withCursor(
                                database.rawQuery(
                                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                        new String[0]),
                                new Lambdas(6));
        }
    }

    /** Matches COMM and MLLT frames; in version 2 only the first three id characters count. */
    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3) {
        // Example: ids 67, 79, 77, 0 match with version 2, where the fourth id is ignored, but not
        // with version 3.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2))
                || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2));
    }

    @Override
    public void onError(Exception exc) {}

    @Override
    public void dispatch(Transition.Listener listener, Transition transition, boolean isReverse) {
        listener.onStart();
    }

    @Override
    public boolean isWithin(Bounds displayCutout, Bounds displayCutout2) {
        // Edges compare inclusively, so 2, 2, 5, 5 lies within 0, 0, 10, 10 as left, top, right,
        // bottom, and an equal container counts too.
        return !displayCutout2.isEmpty()
                && (displayCutout.left >= displayCutout2.left
                        && displayCutout.right <= displayCutout2.right
                        && displayCutout.top >= displayCutout2.top
                        && displayCutout.bottom <= displayCutout2.bottom);
    }

    @Override
    public d_2 f(Bundle bundle) {
        switch (kind) {
            case 3:
                String str = l_2.e;
                // The int stored under o_2.a must be 1.
                NodeWriter.checkArgument(bundle.getInt(o_2.a, -1) == 1);
                float f = bundle.getFloat(l_2.e, -1.0f);
                // A missing float and a stored -1.0 both give the no-argument l_2.
                return f == -1.0f
                        ? new l_2()
                        : new l_2(f);
            default:
                Bundle bundle2 =
                        bundle.getBundle(
                                t_2.d);
                // getClass makes a missing nested bundle fail here with NullPointerException; the
                // index array below gets the same check.
                bundle2.getClass();
                s_2 group =
                        (s_2)
                                s_2.i.f(bundle2);
                int[] intArray = bundle.getIntArray(t_2.e);
                intArray.getClass();
                // An empty index array maps to the shared empty list.
                return new t_2(
                        group,
                        intArray.length == 0
                                ? Collections.emptyList()
                                : new IntArrays.IntArrayList(0, intArray.length, intArray));
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
