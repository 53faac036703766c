/*
 * Reads holder.element when invoked rather than when built, so it passes on the value last stored,
 * for example by TimestampSetter.
 */
package profile.dob

import kotlin.jvm.internal.Ref

/**
 * Passes the held value to the change callback.
 */
class LongValueForwarder(private val onChange: (Long) -> Unit,
                         private val holder: Ref.LongRef
) : () -> Unit {
    override fun invoke() {
        onChange(holder.element)
    }
}
