/*
 * Supplies rating-bar creation log text with the campaign dimensions' string form, built only when
 * invoked.
 */
package inapp.view

import core.sdk.CampaignDimensions

private class CampaignDimensionsLog(private val widgetCreator: WidgetCreator, private val dimensions: CampaignDimensions) : Function0<String> {

    override fun invoke(): String {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : Campaign dimensions: $dimensions"
    }
}
