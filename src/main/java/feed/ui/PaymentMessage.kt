/*
 * The messages the payment nudge can show over the feed while a payment is under way.
 */
package feed.ui

enum class PaymentMessage {
    Error,
    NetworkError,
}
