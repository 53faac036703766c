package app.connectivity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.billing.ConsumeResult
import app.billing.ConsumeResultHandler
import app.event.Event
import billing.GooglePlayProduct
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

/**
 * The application-wide Play Billing holder that the package screens and the billing view model
 * share (one per process, from the singleton component). It connects the Play Billing client,
 * loads the details of the products the server sells (keyed by product id) and hands purchase
 * updates to [onPurchases].
 */
class NetworkStateMonitor(val context: Context) : PurchasesUpdatedListener {

    private val _productDetails = MutableLiveData<Map<String, ProductDetails>>()
    val productDetails: LiveData<Map<String, ProductDetails>> = _productDetails

    /**
     * One-time list for the selected package screen: a non-empty list there shows the help block
     * instead of the no-package layout.
     */
    @JvmField
    val listEvent = MutableLiveData<Event<List<Any>>>()

    /** Receives each successful purchase update. */
    var onPurchases: ((List<Purchase>) -> Unit)? = null

    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Connects (when not connected yet) and loads the details of the given products. */
    fun startBillingConnection(products: List<GooglePlayProduct>) {
        val productList = products.mapNotNull { product ->
            product.productId?.let {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(product.productType ?: BillingClient.ProductType.INAPP)
                    .build()
            }
        }
        if (billingClient.isReady) {
            queryProductDetails(productList)
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails(productList)
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryProductDetails(productList: List<QueryProductDetailsParams.Product>) {
        if (productList.isEmpty()) return
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, detailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                _productDetails.postValue(detailsList.associateBy { it.productId })
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            onPurchases?.invoke(purchases)
        }
    }

    /** Consumes one purchase token and waits for Play's answer. */
    suspend fun consume(token: String): ConsumeResult {
        val handler = ConsumeResultHandler()
        handler.deferred = CompletableDeferred()
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), handler::onConsumeResponse)
        return handler.deferred.await()
    }
}
