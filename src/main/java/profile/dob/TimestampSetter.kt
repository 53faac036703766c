/*
 * Date-selection callback that ignores year, month and day and keeps only utcTimeMillis in the
 * shared holder, overwriting any earlier value.
 */
package profile.dob

import kotlin.jvm.internal.Ref

/**
 * Stores the selected date's timestamp in the holder.
 */
class TimestampSetter(private val longHolder: Ref.LongRef) :
    (Int, Int, Int, Long) -> Unit {
    override fun invoke(
        year: Int, month: Int, dayOfMonth: Int, utcTimeMillis: Long
    ) {
        longHolder.element = utcTimeMillis
    }
}
