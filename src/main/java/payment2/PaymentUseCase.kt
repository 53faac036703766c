package payment2

import org.json.JSONException
import org.json.JSONObject
import matrimony.repo.MatrimonyRepo
import usecase.ObservableBase

/**
 * Creates a payment order for the selected matrimony package.
 */
class PaymentUseCase (val paymentService: @JvmSuppressWildcards MatrimonyRepo) : ObservableBase() {

    data class Input(val amount: Double, val profileId: Int, val packageId: Int)

    override suspend fun execute(input : Any?): Any {
        /**
         * Any other input type throws ClassCastException.
         */
        input as Input
        var paymentDetailBodyBuilder= JSONObject()
        /**
         * A JSONException is only printed; the order is still requested with whatever fields were
         * added.
         */
        try {
            paymentDetailBodyBuilder.put("type", "NEW_MATRIMONY");
            paymentDetailBodyBuilder.put("packge_id", input.packageId);
        } catch (e: JSONException) {
            e.printStackTrace();
        }
        /**
         * packageId is sent both as an argument and inside the body.
         */
        return paymentService.createRazorpayOrder(
            input.amount,input.packageId,input.profileId, paymentDetailBodyBuilder)
    }

}
