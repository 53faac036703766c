/*
 * Accepts a nullable API call status and, when it is non-null, only converts it to a string.
 */
package app.matrimony.ui

import app.resource.ApiCallStatus

internal object ProfileViewedHandler : (ApiCallStatus?) -> Unit {
    override fun invoke(status: ApiCallStatus?) {
        if (status != null) {
            status.toString()
        }
    }
}
