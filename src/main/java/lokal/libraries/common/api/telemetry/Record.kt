/*
 * Wraps a list of Value entries, each holding optional SampleData.
 */
package lokal.libraries.common.api.telemetry

data class Record (
    val values: List<Value>
)
