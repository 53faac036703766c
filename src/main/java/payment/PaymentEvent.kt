/*
 * Payment screen actions as singletons, plus a companion alias that maps a screen launch onto the
 * screen-viewed event.
 */
package payment

sealed class PaymentEvent {
    data object TryAgainEvent : PaymentEvent()
    data object ContactUsEvent : PaymentEvent()
    data object GoBackEvent : PaymentEvent()
    data object ScreenViewedEvent : PaymentEvent()
    data object GetPaymentsEvent : PaymentEvent()

    companion object {
        /** The screen's launch, logged as its screen view. */
        val TrackScreenLaunchEvent: PaymentEvent get() = ScreenViewedEvent
    }
}
