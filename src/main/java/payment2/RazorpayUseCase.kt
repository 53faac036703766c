/*
 * Verifies a completed payment by sending its id, signature and order row id to the repository
 * through the network caller, and returns a NetworkResponse with no body.
 */
package payment2

import com.lokal.network.models.NetworkResponse
import domain.UseCase
import matrimony.repo.MatrimonyRepo
import matrimony.repo.validateMatrimonyPackageOrder

class RazorpayUseCase (val paymentService: @JvmSuppressWildcards MatrimonyRepo) : UseCase<RazorpayUseCase.PaymentVerifyInput, NetworkResponse<Unit>>() {

    data class PaymentVerifyInput(
        val paymentId: String,
        val signature: String,
        val orderRowId: Int)

    override suspend fun process(input: PaymentVerifyInput): NetworkResponse<Unit> {
        return paymentService.networkCaller.execute { paymentService.validateMatrimonyPackageOrder(
            input.paymentId,
            input.signature,
            input.orderRowId) }

    }
}
