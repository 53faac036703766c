package app.billing

/** The name the view model factory uses for the Play purchase repository and its API. */
typealias GoogleBillingRepository = payment.google.GooglePaymentRepository

typealias GoogleBillingApi = payment.google.PaymentApi
