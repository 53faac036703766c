/*
 * Wraps one optional SampleData, forming an element of Record's values list.
 */
package lokal.libraries.common.api.telemetry

data class Value (
    val sampleData: SampleData?
)
