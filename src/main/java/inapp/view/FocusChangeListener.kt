/*
 * One View.OnFocusChangeListener class serves two handlers chosen by caseId, with target and data
 * cast to the types that branch expects. Branch 0 handles focus on an in-app rating widget, and
 * every other caseId records form field taps for analytics.
 */
package inapp.view

import android.view.View
import app.analytics.params.AnalyticsEventBuilder
import app.registry.RatingWidgetPayload
import form.fields.InputFieldItem
import logs.focus.FocusChangeErrorLog
import selection.InputFieldViewHolder

// Shared focus listener; caseId selects which handler runs.
class FocusChangeListener(i: Int, target: Any?, data: Any?) : View.OnFocusChangeListener {

    val caseId: Int = i
    val target: Any? = target
    val data: Any? = data

    override fun onFocusChange(view: View, z: Boolean) {
        when (caseId) {
            0 -> {
                val inAppViewContext: InAppViewContext = target as InAppViewContext
                val n: RatingWidgetPayload = data as RatingWidgetPayload
                val sdkInstance2 = inAppViewContext.sdkInstance
                sdkInstance2.logger.log(message = FocusChangeLog(z))
                try {
                    // The key listener is attached only on gaining focus, while the text size is
                    // updated on both gain and loss.
                    if (z) {
                        setupKeyListener(inAppViewContext.context, view,
                            inAppViewContext.inAppView, sdkInstance2, inAppViewContext.data)
                    }
                    updateTextSizeOnFocusChange2(
                        sdkInstance2,
                        view,
                        n,
                        z
                    )
                } catch (th: Throwable) {
                    // A failure from either step is logged here instead of reaching the view
                    // system.
                    sdkInstance2.logger.log(1, th, message = FocusChangeErrorLog(3))
                }
            }
            else -> {
                val viewHolder: InputFieldViewHolder = target as InputFieldViewHolder
                val n2: InputFieldItem = data as InputFieldItem
                // Only gaining focus counts as a tap; losing focus records nothing.
                if (z) {
                    val a = AnalyticsEventBuilder()
                    a.putIfNotEmpty("field_name", n2.dataModel.fieldName)
                    viewHolder.formHelper.trackFormTapInteraction("tap_field", a)
                }
            }
        }
    }
}
