package payment2

import matrimony.repo.MatrimonyRepo
import usecase.ObservableBase

class RazorpayUseCase (val paymentService: @JvmSuppressWildcards MatrimonyRepo) : ObservableBase() {

    data class Input(
        val paymentId: String,
        val signature: String,
        val orderRowId: Int)

    override suspend fun execute(input: Any?): Any {

        /**
         * Throws ClassCastException unless input is an Input.
         */
        input as Input
        /**
         * The repository result is returned unchanged.
         */
        return paymentService.verifyPayment(
            input.paymentId,
            input.signature,
            input.orderRowId)

    }
}
