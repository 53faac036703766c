/*
 * Reconciles Google Play purchases with the backend and returns purchase tokens for the caller.
 * Purchases that are already acknowledged give their tokens directly. The rest become
 * GooglePlayPurchase records, are posted through PaymentApi.processPurchase, and the tokens in the
 * server's reply are appended. No server call happens when every purchase is already acknowledged
 * or the device is offline.
 */
package payment.google

import android.content.Context
import app.api.awaitResponse
import app.resource.ApiCallStatus
import app.resource.Resource
import billing.GooglePlayAcknowledgedProducts
import billing.GooglePlayPurchase
import billing.GooglePlayPurchasesData
import com.android.billingclient.api.Purchase
import util.NetworkUtils
import org.json.JSONObject
import app.context.AppContextProvider
import billing.GooglePlayProduct
import helpers.getMapping

class GooglePaymentRepository(
    val context: Context,
    val purchaseStore: AppContextProvider,
    val paymentApi: PaymentApi,
) {
    suspend fun verifyAndAcknowledgeMatrimonyPurchases(
        amount: Int,
        purchases: List<Purchase>
    ): List<String> {
        // An amount of -1 skips everything, including the tokens of acknowledged purchases.
        if (amount == -1) return emptyList()

        val purchaseTokens = ArrayList<String>()
        // The filter also has a side effect: it collects acknowledged tokens, in purchase order,
        // before any network call.
        val matrimonyPurchases = purchases.filter {
            // Include purchase only if it has not been acknowledged.
            val isAcknowledged = it.isAcknowledged

            if (isAcknowledged) {
                purchaseTokens.add(it.purchaseToken)
            }

            !isAcknowledged
        }

        val googlePlayPurchases = matrimonyPurchases.map {
            // purchaseState is read from the raw JSON when that parses. Otherwise the library
            // state maps PURCHASED to 0, PENDING to 2, and UNSPECIFIED_STATE or anything else to
            // 1.
            val purchaseState = try {
                val jsonObject = JSONObject(it.originalJson)
                jsonObject.getInt("purchaseState")
            } catch (e: Exception) {
                when (it.purchaseState) {
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> 1
                    Purchase.PurchaseState.PURCHASED -> 0
                    else -> if (it.purchaseState != Purchase.PurchaseState.PENDING) 1 else 2
                }
            }

            // This is always 0 here, since only unacknowledged purchases survive the filter.
            val acknowledgementState = if (it.isAcknowledged) 1 else 0

            val purchaseToken = it.purchaseToken

            val products = it.products

            GooglePlayPurchase(
                9,
                purchaseState,
                acknowledgementState,
                purchaseToken,
                products,
                amount
            )
        }
        if (googlePlayPurchases.isNotEmpty()) {
            // When offline, the Resource has null data, so no tokens are added. The connectivity
            // check uses purchaseStore.context, not the constructor's context.
            val response: Resource<GooglePlayAcknowledgedProducts> =
                if (!NetworkUtils.isConnected(purchaseStore.context)) {
                    Resource(ApiCallStatus.NO_INTERNET, null, null, 408)
                } else {
                    paymentApi.processPurchase(GooglePlayPurchasesData(googlePlayPurchases)).awaitResponse()
                }
            // Example: token A is acknowledged and B and C are not; if the server returns [C], the
            // result is [A, C]. Null data or a null list adds nothing, and tokens are not
            // deduplicated.
            val purchaseTokensList = response.data?.purchaseTokens
            purchaseTokensList?.let {
                purchaseTokens.addAll(it)
            }
        }
        return purchaseTokens
    }

    /** The Play products sold for the chosen location; none when the list can't be had. */
    suspend fun getPlayProducts(): List<GooglePlayProduct> =
        paymentApi.getPlayProducts(context.getMapping()).awaitResponse().data.orEmpty()
}
