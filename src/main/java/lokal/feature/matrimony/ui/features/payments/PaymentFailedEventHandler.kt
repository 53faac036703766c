/*
 * Turns each PaymentEvent from the failed-payment screen into an analytics event plus an action on
 * the owning PaymentFailedActivity. Back finishes the activity, contact-us opens help and support,
 * and try-again returns a result carrying source and previous screen before finishing. A screen
 * view only logs. Package amount, id and type are read from the activity's fields and attached as
 * parameters whenever a package is present. Any other event is ignored.
 */
package lokal.feature.matrimony.ui.features.payments

import app.analytics.AnalyticsEventLogger
import app.analytics.params.AnalyticsEventBuilder
import android.content.Intent
import android.os.Bundle
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import payment.PaymentEvent

/**
 * Implementing the function type lets an instance be passed wherever a (PaymentEvent) -> Unit
 * handler is expected.
 */
class PaymentFailedEventHandler(private val activity: PaymentFailedActivity) : (PaymentEvent) -> Unit {
    override fun invoke(event: PaymentEvent) {
        // Inside with, calls such as finish and startActivity resolve on the activity, and
        // this@with is that activity.
        with(activity) {
            if (event == PaymentEvent.GoBackEvent) {
                trackEvent("tap_back", EventType.Tap, null)
                finish()
            } else if (event == PaymentEvent.ContactUsEvent) {
                // When the activity has no package, the bundle is null and the tap is logged
                // without package parameters.
                trackEvent("tap_help", EventType.Tap, packageEventBuilder(matrimonyPackage)?.bundle)
                startActivity(Intent(this@with, HelpAndSupportActivity::class.java))
            } else if (event == PaymentEvent.TryAgainEvent) {
                val builder = packageEventBuilder(matrimonyPackage)
                // Source is added to the package parameters only on the try-again path, and only
                // when a package exists.
                builder?.setSource(source)
                trackEvent("tap_buy_package", EventType.Tap, builder?.bundle)
                val intent = Intent()
                intent.putExtra("source", source)
                intent.putExtra("previous_screen", previousScreen)
                // The caller receives this result code along with the source and previous screen
                // it originally passed in.
                this@with .setResult(246, intent)
                finish()
            }else if(event == PaymentEvent.ScreenViewedEvent) {
                trackEvent("viewed_failed_payment_card", EventType.ScreenView, packageEventBuilder(matrimonyPackage)?.bundle)
            }
        }
    }

    // Describes the package in the event parameters; nothing when there is no package.
    private fun packageEventBuilder(matrimonyPackage: MatrimonyPackage?): AnalyticsEventBuilder? {
        if (matrimonyPackage == null) return null
        val builder = AnalyticsEventBuilder()
        builder.setPackageAmount(matrimonyPackage.amount)
        // A null id stays null rather than becoming the string "null".
        builder.setPackageId(matrimonyPackage.id?.toString())
        builder.setPackageType(matrimonyPackage.packageType)
        return builder
    }

    /**
     * All events share the screen name "failed_payment_screen" and the group "payments". Tap and
     * impression go through logEvent with that label, and screen views go through logScreenView.
     * Any other type is not logged.
     */
    private fun trackEvent(eventName: String, type: EventType, bundle: Bundle?) {
        if (type == EventType.ScreenView) {
            AnalyticsEventLogger.logScreenView(eventName, "failed_payment_screen", bundle, "payments")
        } else if (type == EventType.Tap) {
            AnalyticsEventLogger.logEvent(eventName, "tap", "failed_payment_screen", "payments", bundle)
        } else if (type == EventType.Impression) {
            AnalyticsEventLogger.logEvent(eventName, "impression", "failed_payment_screen", "payments", bundle)
        }
    }
}
