/*
 * Checks GooglePaymentRepository.verifyAndAcknowledgeMatrimonyPurchases with a PaymentApi whose
 * every method throws, so any server call fails the test. Purchases already acknowledged come back
 * as their tokens in input order. A profile id of -1 yields an empty list, even for an
 * unacknowledged purchase.
 */
package payment.google

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.context.AppContextProvider
import com.android.billingclient.api.Purchase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Reconciling Play purchases: which tokens come back before any server call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GooglePaymentRepositoryTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * A dynamic proxy implements every PaymentApi method by throwing an AssertionError naming the
     * method called.
     */
    private val noServer = Proxy.newProxyInstance(PaymentApi::class.java.classLoader, arrayOf(PaymentApi::class.java)) { _, method, _ ->
        throw AssertionError("server called: ${method.name}")
    } as PaymentApi
    private val repository = GooglePaymentRepository(context, AppContextProvider(context), noServer)

    /**
     * Builds a Play Purchase from JSON in which only the order id, token and acknowledged flag
     * vary; the signature is a fixed string.
     */
    private fun purchase(token: String, acknowledged: Boolean) = Purchase(
        """{"orderId":"o-$token","packageName":"app","productId":"plan","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token","acknowledged":$acknowledged}""",
        "signature"
    )

    @Test
    fun acknowledgedPurchasesGiveTheirTokensWithoutAServerCall() = runBlocking {
        val tokens = repository.verifyAndAcknowledgeMatrimonyPurchases(499, listOf(purchase("a", true), purchase("b", true)))
        assertEquals(listOf("a", "b"), tokens)
    }

    @Test
    fun aMissingProfileSkipsEveryPurchase() = runBlocking {
        assertEquals(emptyList<String>(), repository.verifyAndAcknowledgeMatrimonyPurchases(-1, listOf(purchase("a", false))))
    }
}
