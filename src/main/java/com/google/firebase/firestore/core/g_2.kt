/*
 * One object serves two callers by reading the same four fields in different ways: its override of
 * a casts them to three sets and a D_2, and onValue casts them to a client, flag, task source and
 * queue.
 */
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.firestore.util.Listener
import com.microsoft.clarity.d.j
import com.microsoft.clarity.d.l_2
import com.microsoft.clarity.e.V_2
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.D_2

class g_2(
    @JvmField val a: Any?,
    c: AtomicBoolean?,
    d: TaskCompletionSource<*>?,
    @JvmField val e: Any?
): Listener<Any?>, j {
    /**
     * The constructor types c and d as AtomicBoolean and TaskCompletionSource, yet a(writer) casts
     * them to Set, so only the path matching how the object was built runs without a
     * ClassCastException.
     */
    @JvmField val c: Any? = c
    @JvmField val d: Any? = d

    @Throws(IOException::class)
    override fun a(writer: l_2) {
        V_2.a(
            a as Set<Nothing>,
            c as Set<Nothing>,
            d as Set<Nothing>,
            e as D_2,
            writer
        )
    }

    override fun onValue(value: Any?) {
        FirestoreClient.a(a as FirestoreClient?, c as AtomicBoolean?, d as TaskCompletionSource<*>?, e as AsyncQueue?, value as User?)
    }
}
