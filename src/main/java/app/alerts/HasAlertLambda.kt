/*
 * Reports whether the shared alert state currently yields a limit reason, so callers can test for
 * it without composing anything.
 */
package app.alerts

import app.dramerel.StateHolder
import feed.ui.findLimitReason
import lokal.feature.matrimony.datamodels.home.alert.Alert

internal class HasAlertLambda(private val alertState: StateHolder<Alert>) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return findLimitReason(alertState) != null
    }
}
