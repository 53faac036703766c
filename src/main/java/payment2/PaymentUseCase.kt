/*
 * Builds a JSON detail body with a fixed type and the package id, then asks the matrimony
 * repository to create a payment order through its network caller. The result comes back wrapped
 * in a NetworkResponse.
 */
package payment2

import org.json.JSONException
import org.json.JSONObject
import com.lokal.network.models.NetworkResponse
import domain.UseCase
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import matrimony.repo.MatrimonyRepo
import matrimony.repo.createRazorpayOrder

/**
 * Creates a payment order for the selected matrimony package.
 */
class PaymentUseCase (val paymentService: @JvmSuppressWildcards MatrimonyRepo) : UseCase<PaymentUseCase.PackageInput, NetworkResponse<RazorpayOrder>>() {

    data class PackageInput(val amount: Double, val profileId: Int, val packageId: Int)

    override suspend fun process(input : PackageInput): NetworkResponse<RazorpayOrder> {
        var paymentDetailBodyBuilder= JSONObject()
        /**
         * A JSONException is only printed, so the order request still goes out with whatever body
         * was built.
         */
        try {
            paymentDetailBodyBuilder.put("type", "NEW_MATRIMONY");
            paymentDetailBodyBuilder.put("packge_id", input.packageId);
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        /**
         * The arguments are passed as amount, packageId, profileId, which differs from the
         * PackageInput field order.
         */
        return paymentService.networkCaller.execute { paymentService.createRazorpayOrder(
            input.amount,input.packageId,input.profileId, paymentDetailBodyBuilder) }
    }

}
