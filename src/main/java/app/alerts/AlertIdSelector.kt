/*
 * Default key selector that identifies an alert by its id.
 */
package app.alerts

import lokal.feature.matrimony.datamodels.home.alert.Alert

internal val DEFAULT = { alert: Alert -> alert.id }
