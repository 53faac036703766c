/*
 * With every default applied, ReportAddResponse() reads as success: true, 200, empty message.
 */
package network

internal data class ReportAddResponse(
    val isSuccess: Boolean = true,
    val responseCode: Int = 200,
    val message: String? = ""
)
