/*
 * Carries the SIM's country, operator, operator name and state, each a nullable string.
 */
package lokal.libraries.common.api.telemetry

data class SimInfo (
    val simCountryISO:String?,
    val simOperator:String?,
    val simOperatorName:String?,
    val simState:String?
)
