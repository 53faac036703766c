/*
 * Supplies log text announcing that a rating widget will be created, with the payload's string
 * form appended only when invoked.
 */
package inapp.view

import app.registry.RatingWidgetPayload

private class RatingWidgetLog(private val widgetCreator: WidgetCreator, private val payload: RatingWidgetPayload) : Function0<String> {

    override fun invoke(): String {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : Will create rating widget: $payload"
    }
}
