/*
 * Request for adding a report; it extends BaseRequest, and the second superclass argument comes
 * from reportAddMeta.enabled.
 */
package network

import meta.ReportAddMeta

internal data class ReportAddRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val reportAddPayload: ReportAddPayload,
    val shouldSendRequestToTestServer: Boolean,
    val reportAddMeta: ReportAddMeta
) : BaseRequest(baseRequest, reportAddMeta.enabled)
