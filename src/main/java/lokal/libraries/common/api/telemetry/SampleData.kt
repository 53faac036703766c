/*
 * Bundles optional device info, SIM details and a list of samples.
 */
package lokal.libraries.common.api.telemetry

data class SampleData (
    val info: Info?,
    val simInfo: SimInfo?,
    val samples:List<Sample>?
)
