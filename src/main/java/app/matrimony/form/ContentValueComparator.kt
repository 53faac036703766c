/*
 * Orders form content values by ascending orderId; ProfileRepository sorts field options with it.
 */
package app.matrimony.form

import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue

/**
 * Compares two [contentValues][MatrimonyFormContentValue] based on their order id.
 */
class ContentValueComparator : Comparator<MatrimonyFormContentValue> {

    /**
     * Equal orderIds compare as zero, so sortedWith keeps their original relative order.
     */
    override fun compare(first: MatrimonyFormContentValue, second: MatrimonyFormContentValue) =
        compareValues(first.orderId, second.orderId)
}
