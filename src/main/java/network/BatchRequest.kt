/*
 * Builds on an existing BaseRequest, adding batch items and a request id.
 */
package network

import batch.BatchItem

internal class BatchRequest(
    request: BaseRequest,
    val items: List<BatchItem>,
    val requestId: String
) : BaseRequest(request)
