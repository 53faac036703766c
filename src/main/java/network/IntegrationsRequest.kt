/*
 * Passes baseRequest to the superclass, keeps it as a property, and adds integrations.
 */
package network

import model.Integration

internal class IntegrationsRequest(
    val baseRequest: BaseRequest,
    val integrations: List<Integration>
) : BaseRequest(baseRequest)
