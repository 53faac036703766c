package payment

/**
 * User actions on the payment result screen; being a sealed class, when over it can be exhaustive.
 */
sealed class PaymentEvent {
    data object TryAgain : PaymentEvent()
    data object ContactUs : PaymentEvent()
    data object GoBack : PaymentEvent()
    data object ScreenViewed : PaymentEvent()
}
