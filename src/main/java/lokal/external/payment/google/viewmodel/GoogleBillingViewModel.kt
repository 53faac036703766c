/*
 * Drives Google Play purchases for a screen. startBillingConnection registers
 * acknowledgeAndConsumePurchase as the wrapper's onPurchases callback and starts the connection
 * with the server's product list. launchPurchaseFlow turns a product id from productDetailsMap
 * into BillingFlowParams for the UI to launch. Purchases reaching acknowledgeAndConsumePurchase
 * are verified through the repository with requestCode, their returned tokens are consumed in
 * parallel, and LOADING, SUCCESS or ERROR is posted to purchaseState.
 */
package lokal.external.payment.google.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.NetworkStateMonitor
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import logging.Logger
import lokal.libraries.common.viewmodel.toSingleEvent
import payment.google.GooglePaymentRepository
import app.resource.ApiCallStatus
import app.resource.Resource

class GoogleBillingViewModel(
    private val repository: GooglePaymentRepository,
    private val billingClient: NetworkStateMonitor,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    val productDetailsMap = billingClient.productDetails
    /**
     * Stays -1 until a caller sets it, and is passed unchanged to the repository's verification
     * call.
     */
    var requestCode: Int = -1

    private val _billingFlowEvent = MutableLiveData<BillingFlowParams>()
    val billingFlowEvent = _billingFlowEvent.toSingleEvent()

    private val _purchaseState = MutableLiveData<Resource<Unit>>()
    val purchaseState : LiveData<Resource<Unit>> = _purchaseState

    fun acknowledgeAndConsumePurchase(purchasesList: List<Purchase>) {
        viewModelScope.launch(ioDispatcher) {
            try {
                // Uses postValue rather than value because this coroutine runs on ioDispatcher,
                // off the main thread.
                _purchaseState.postValue(Resource(ApiCallStatus.LOADING, Unit, null, 200))
                // The repository decides which tokens still need consuming; an empty list goes
                // straight to SUCCESS.
                val tokensToConsume = repository.verifyAndAcknowledgeMatrimonyPurchases(requestCode, purchasesList)

                if (tokensToConsume.isNotEmpty()) {
                    // Consume all returned purchase tokens in parallel
                    tokensToConsume.map { token ->
                        async {
                            // Each async child inherits ioDispatcher, and awaitAll rethrows the
                            // first failure, which ends in the catch below.
                            billingClient.consume(token)
                        }
                    }.awaitAll()
                }
                _purchaseState.postValue(Resource(ApiCallStatus.SUCCESS, Unit, null, 200))
            } catch (e: Exception) {
                // Any exception from verification or consumption is reported as ERROR with code
                // 500 and an empty message.
                _purchaseState.postValue(Resource(ApiCallStatus.ERROR, Unit, "", 500))
                Logger.logError(e)
            }
        }
    }

    /** Loads the products the server sells and connects Play Billing; purchase updates come back here. */
    fun startBillingConnection() {
        // Set before the connection starts, so purchases the wrapper reports through onPurchases
        // reach acknowledgeAndConsumePurchase.
        billingClient.onPurchases = ::acknowledgeAndConsumePurchase
        viewModelScope.launch(ioDispatcher) {
            billingClient.startBillingConnection(repository.getPlayProducts())
        }
    }

    fun launchPurchaseFlow(sku: String?) {
        // An unset map and a sku missing from the map both log the same warning and emit nothing.
        val productDetailsMap = productDetailsMap.value ?: run {
            Logger.logWarning("Could not find ProductDetails to make purchase.")
            return
        }
        // A null sku is looked up as the empty string.
        val productDetails = productDetailsMap[sku.orEmpty()] ?: run {
            Logger.logWarning("Could not find ProductDetails to make purchase.")
            return
        }

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        // Assigned with value, not postValue, so this method has to run on the main thread.
        _billingFlowEvent.value = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
    }
}
