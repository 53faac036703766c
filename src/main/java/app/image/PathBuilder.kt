/*
 * ExtractorProvider hands out a one-element extractor array built from fixed arguments. Its
 * companion holds unrelated static helpers: a varint size sum, a string append, a one-item service
 * iterator and an accessor for an activity's creation extras. The helpers keep no state, so they
 * can be called in any order.
 */
package app.image

import D4.d_2
import L4.f_2
import O2.n_2
import O2.r_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.common.collect.ImmutableList
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics
import n3.D_2
import n3.h_2
import u2.w_2

class ExtractorProvider : r_2 {
    /**
     * Every call builds a new array and new instances, so callers never share the returned
     * objects.
     */
    override fun c(): Array<n_2> = arrayOf(
        D_2(w_2(0L), h_2(ImmutableList.of())),
    )

    companion object {
        @JvmStatic
        fun uInt32SizePlus(value: Int, first: Int, second: Int, third: Int): Int {
            // The value is sized as an unsigned varint, so 300 needs 2 bytes and (300, 1, 2, 3)
            // returns 8; any negative value counts as 5 bytes.
            return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third
        }

        @JvmStatic
        fun appendBoth(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            // The result holds the builder's whole contents, including any text appended before
            // this call.
            return builder.toString()
        }

        @JvmStatic
        fun serviceIterator(): Iterator<f_2> {
            try {
                return Arrays.asList<f_2>(d_2()).iterator()
            } catch (e: Throwable) {
                // Any failure while building the instance is rethrown as the error type that
                // ServiceLoader iterators use, with the original kept as the cause.
                throw ServiceConfigurationError(e.message, e)
            }
        }

        /** Returns the creation extras of the fragment's activity; [expression] names it in the null-check message. */
        @JvmStatic
        fun activityCreationExtras(fragment: Fragment, expression: String): CreationExtras {
            val extras = fragment.requireActivity().defaultViewModelCreationExtras
            Intrinsics.checkNotNullExpressionValue(extras, expression)
            return extras
        }
    }
}
