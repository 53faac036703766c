package app.context

import android.content.Context

/** Hands the application context to the Play purchase reconciliation (GooglePaymentRepository). */
class AppContextProvider(val context: Context)
