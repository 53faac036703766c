/*
 * EventExtractorProvider gives a one-element extractor array and accepts a y2.b_2 listener without
 * calling it. Its companion offers static helpers that keep no state: an activity view model
 * factory lookup, a three-string concatenation and an iterator over two fixed service instances.
 */
package app.image

import H4.b_2
import L4.d_2
import O2.n_2
import O2.r_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics
import u2.k_2
import w4.c_2

class EventExtractorProvider(
    code: Int,
    time: Long,
    eventInfo: y2.b_2.a_2,
) : r_2, k_2.a_2<y2.b_2> {
    /**
     * A new array and a new a3.d_2 are built on each call.
     */
    override fun c(): Array<n_2> = arrayOf(
        a3.d_2(0),
    )

    override fun invoke(listener: y2.b_2) {
        // Nothing is sent to the listener.
    }

    companion object {
        /** Returns the view model factory of the fragment's activity; [expression] names it in the null-check message. */
        @JvmStatic
        fun activityViewModelFactory(fragment: Fragment, expression: String): ViewModelProvider.Factory {
            val factory = fragment.requireActivity().defaultViewModelProviderFactory
            Intrinsics.checkNotNullExpressionValue(factory, expression)
            return factory
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String): String {
            // Seeding the builder with first avoids one extra append; for example ("a", "b", "c")
            // gives "abc".
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun serviceIterator(): Iterator<d_2> {
            try {
                // Iteration order is fixed: the c_2 instance comes first, then the b_2 instance.
                return Arrays.asList<d_2>(c_2(), b_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }
    }
}
