/*
 * Pairs the batch data JSON with the query parameter JSON for ReportAddRequest.
 */
package network

import org.json.JSONObject

internal data class ReportAddPayload(
    val batchData: JSONObject,
    val queryParams: JSONObject
)
