/*
 * Turns a consume callback into an awaitable result. deferred must be assigned before
 * onConsumeResponse completes it, and any later completions are ignored.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CompletableDeferred

class ConsumeResultHandler {

    lateinit var deferred: CompletableDeferred<ConsumeResult>

    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?) {
        deferred.complete(ConsumeResult(billingResult, purchaseToken))
    }
}
